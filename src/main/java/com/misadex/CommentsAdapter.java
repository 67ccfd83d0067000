/*
 * Binds a list of comment entries to reusable row views, loading avatar and post images through
 * the shared ImageLoader and reporting taps to a CheckListener as integer action codes. The
 * adapter owns its list: the constructor and updateComments copy entries into its own LinkedList,
 * and rows read it by position. The mode field decides which content widget a newly inflated row
 * shows, whether a verification badge can appear and which code a row tap sends.
 */
package com.misadex;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;

/**
 * Action codes passed to onItemChecked: 0 for a tap on the row or text, 1 for the avatar, 2 for
 * the replied-to name, 3 for a long press on the row or text, and 4 for the post picture, or for
 * the row when mode is 1.
 */
public class CommentsAdapter extends BaseAdapter {
    public Context context;
    public int mode;
    public String extra;
    public String userId;
    public CheckListener listener;
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions dynamicOptions = null;
    /**
     * Replaced by a fresh list in the constructor, so it never shares a caller's list object.
     */
    public LinkedList<CommentsInfo> comments = new LinkedList();
    public CommentsPresenter presenter;

    public CommentsAdapter(Context context, int mode, String extra, LinkedList<CommentsInfo> list, CheckListener listener) {
        this.context = context;
        this.extra = extra;
        // Read once here from preferences under the key userid; later changes to that preference
        // are not seen by this adapter.
        this.userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        this.comments = new LinkedList();
        // A null list leaves the adapter empty rather than failing.
        if(list != null) {
            this.comments.addAll(list);
        }

        this.mode = mode;
        this.listener = listener;
        // The Builder's displayer calls overwrite each other, so the RoundedBitmapDisplayer set
        // last is the one used: avatars get corners rounded by 7 dp converted to pixels, and the
        // default square drawable shows while loading or on failure.
        this.avatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(ApplicationBase.instance, 7.0F))).build();
        // Same caching and default drawable as the avatars but with the library's default
        // displayer, so post pictures keep square corners.
        this.dynamicOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        (new ResponseParser()).parseVipImages();
        // The presenter is created and its thread started as soon as the adapter is built.
        this.presenter = new CommentsPresenter(context);
        this.presenter.startThread();
    }

    @Override
    public CommentsInfo getItem(int position) {
        // LinkedList.get walks the list, so the cost grows with the position; a position outside 0
        // to getCount()-1 throws IndexOutOfBoundsException.
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes and do not identify a comment.
        return (long)position;
    }

    /**
     * Replaces the whole content and always notifies the view. For example, 3 old comments
     * followed by a 2-item list give a count of 2, not 5; a null or empty list leaves the adapter
     * empty.
     */
    public void updateComments(LinkedList<CommentsInfo> list) {
        if(this.comments == null) {
            this.comments = new LinkedList();
        } else if(this.comments.size() > 0) {
            this.comments.clear();
        }

        if(list != null) {
            if(list.size() > 0) {
                this.comments.addAll(list);
            } else {
                this.comments.clear();
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentsAdapter.ViewHolder holder;
        // Holder reuse: child views are looked up once at inflation and cached in the row's tag,
        // so recycled rows skip findViewById.
        if(convertView == null) {
            holder = new CommentsAdapter.ViewHolder();
            // Inflating with a null parent means the root layout parameters from the XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_comments_list_item, (ViewGroup)null);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.comments_ll);
            holder.avatar = (ImageView)convertView.findViewById(R.id.comments_head);
            holder.nameView = (TextView)convertView.findViewById(R.id.comments_name);
            holder.authIcon = (ImageView)convertView.findViewById(R.id.comments_auth);
            holder.timeView = (TextView)convertView.findViewById(R.id.comments_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.comments_content);
            holder.dynamicPic = (ImageView)convertView.findViewById(R.id.iv_messitem_dynamic);
            holder.contentImage = (ImageView)convertView.findViewById(R.id.iv_messitem_content);
            // Applied only when a row is inflated; recycled rows keep the visibility chosen at
            // that point.
            if(this.mode == 1) {
                holder.contentView.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (CommentsAdapter.ViewHolder)convertView.getTag();
        }

        final CommentsInfo comment = this.getItem(position);
        // A null entry leaves a recycled row showing whatever it last held.
        if(comment != null) {
            if(!StringUtils.isEmpty(comment.getAvatar())) {
                ImageLoader.getInstance().displayImage(comment.getAvatar(), holder.avatar, this.avatarOptions);
            } else {
                // The empty-avatar branch cancels any pending load, clears the image view's
                // source and shows the default background.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setImageDrawable(null);
                holder.avatar.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            if(!StringUtils.isEmpty(comment.getDynamicPicUrl())) {
                ImageLoader.getInstance().displayImage(comment.getDynamicPicUrl(), holder.dynamicPic, this.dynamicOptions);
            } else {
                holder.dynamicPic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // Listeners are rebound on every call because each one captures this position's
            // comment; without this, a recycled row would report the item it showed before.
            if(this.mode != 1) {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommentsAdapter.this.listener != null) {
                            CommentsAdapter.this.listener.onItemChecked(0, comment);
                        }

                    }
                });
                // Returning true consumes the long press, so the row's click listener does not
                // also fire for the same gesture.
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(CommentsAdapter.this.listener != null) {
                            CommentsAdapter.this.listener.onItemChecked(3, comment);
                        }

                        return true;
                    }
                });
                // The text view gets its own handlers because a clickable child takes touches
                // before the row container does; they send the same codes 0 and 3.
                holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(CommentsAdapter.this.listener != null) {
                            CommentsAdapter.this.listener.onItemChecked(3, comment);
                        }

                        return true;
                    }
                });
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommentsAdapter.this.listener != null) {
                            CommentsAdapter.this.listener.onItemChecked(0, comment);
                        }

                    }
                });
            } else {
                // In mode 1 only a plain tap on the row is handled, and it sends code 4, the same
                // code as a picture tap.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommentsAdapter.this.listener != null) {
                            CommentsAdapter.this.listener.onItemChecked(4, comment);
                        }

                    }
                });
            }

            // Avatar and post picture taps are bound in every mode.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommentsAdapter.this.listener != null) {
                        CommentsAdapter.this.listener.onItemChecked(1, comment);
                    }

                }
            });
            holder.dynamicPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommentsAdapter.this.listener != null) {
                        CommentsAdapter.this.listener.onItemChecked(4, comment);
                    }

                }
            });
            holder.nameView.setText(comment.getRemarkAndNickName());
            // The badge needs mode 2 and a verify flag of exactly "1"; getAvatar_verify() is
            // dereferenced directly, so it must not be null in mode 2.
            if(this.mode == 2 && comment.getAvatar_verify().equals("1")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            // dateline is shown as stored, with no formatting.
            holder.timeView.setText(comment.dateline);
            // The reply prefix "回复@name:" is built only when a replyto field is set.
            if(!(StringUtils.isBlank(comment.replyto_userid) && StringUtils.isBlank(comment.replyto_nickname))) {
                // Example: a reply to the name Ann gives "@Ann:", length 5.
                SpannableString spanString = new SpannableString("@".concat(comment.getReplyToRemarkAndNickName()).concat(":"));
                // The span covers indices 0 to length-1, so "@Ann" can be tapped and the colon
                // cannot; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and a tap sends code 2 with this comment
                // to the listener.
                spanString.setSpan(new TextViewContextListener.DataClickSpan(this.listener, comment, 2, R.color.text_at_color), 0, spanString.length() - 1, 33);
                holder.contentView.setText("回复");
                holder.contentView.append(spanString);
                holder.contentView.append(comment.content);
                // LinkMovementMethod routes taps on the text to the click span; without it the
                // name would not respond.
                holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.contentView.setText(comment.content);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag and filled only on inflation.
     */
    public class ViewHolder {
        public RelativeLayout container;
        public ImageView avatar;
        public TextView nameView;
        public ImageView authIcon;
        public TextView timeView;
        public TextView contentView;
        public ImageView contentImage;
        public ImageView dynamicPic;
    }
}
