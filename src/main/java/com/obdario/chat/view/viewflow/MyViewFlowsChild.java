/*
 * Builds and caches the grid for one page of a picker flow: either a face (expression) grid or a
 * media-menu grid, chosen by the type passed to setType. setType stores the type and calls
 * getView. getView creates the matching grid on first use and returns that same instance on every
 * later call. Both grids share one click listener. It dispatches on the current type, reads the
 * tapped item and forwards it with the type's code to the VideoCallback given to
 * setOnItemClickListener. Column count, spacing and padding depend on the type and on whether the
 * ScreenInfo width is below 800.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.misadex.FlowListener;
import com.misadex.ScreenInfo;
import com.misadex.VideoCallback;
import com.makx.liv.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;

public class MyViewFlowsChild extends View {

    /**
     * Kept so the lazily created grids and the WXFace dimension lookups can use it after
     * construction.
     */
    public Context context = null;

    public FaceListView faceListView = null;

    public MediaMenuListView menuListView = null;

    /**
     * Starts as NONE, for which getView returns null until setType is called.
     */
    public MyViewFlowsType type = MyViewFlowsType.NONE;

    /**
     * While this is null, taps on either grid are ignored.
     */
    public VideoCallback itemClickListener = null;

    public FlowListener flowListener;

    public MyViewFlowsChild(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The view getView returns is discarded; the call only builds the grid now, so the first later
     * getView does not pay for it.
     */
    public void setType(MyViewFlowsType type) {
        this.type = type;
        getView();
    }

    /**
     * The seven face types share faceListView and the five menu types share menuListView. NONE,
     * DefaultGift and AlbumInfo fall to the default branch and return null.
     */
    public View getView() {
        switch (type) {
            case WXFace:
            case DefaultFace:
            case DefaultFace2:
            case BigFace1:
            case BigFace2:
            case DefaultGifFace:
            case DefaultGifFace2:
                // Built only once, so if the type later changes to another face type, the grid
                // keeps the columns and padding of the type it was built with.
                if (faceListView == null) {
                    faceListView = createFaceListView(context);
                }
                return faceListView;
            case ChatMenu_Full:
            case ChatMenu_Base:
            case ChatMenu_CutGift:
            case ChatMenu_CutVideo_Voice:
            case ChatMenu_CutVideoOnly:
                if (menuListView == null) {
                    menuListView = createMenuListView(context);
                }
                return menuListView;
            default:
                return null;
        }
    }

    /**
     * Reads this.type, so it must run after the type is set. Every menu type gets four columns.
     */
    public final MediaMenuListView createMenuListView(Context context) {
        MediaMenuListView menuListView = new MediaMenuListView(context);
        menuListView.setFocusableInTouchMode(false);
        menuListView.setClickable(false);
        menuListView.setSelector(R.drawable.transparent);
        if (type == MyViewFlowsType.ChatMenu_Base) {
            menuListView.setNumColumns(4);
        } else {
            menuListView.setNumColumns(4);
        }

        // Narrow screens get tighter spacing
        if (ScreenInfo.getInstance().screenWidth < 800) {
            // The narrow branch sets no vertical spacing, so the grid default stays in effect
            // there.
            menuListView.setHorizontalSpacing(2);
            menuListView.setPadding(5, 12, 5, 2);
        } else {
            menuListView.setHorizontalSpacing(4);
            menuListView.setVerticalSpacing(6);
            menuListView.setPadding(6, 18, 6, 10);
        }

        menuListView.setGravity(Gravity.CENTER);
        menuListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The shared listener dispatches on the type at tap time, not at creation time.
        menuListView.setOnItemClickListener(adapterItemClickListener);
        return menuListView;
    }

    /**
     * An instance field initializer runs before the constructor body, so this listener already
     * exists when either create method attaches it.
     */
    public AdapterView.OnItemClickListener adapterItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (itemClickListener != null) {
                // Types outside both groups, such as NONE, reach no case and nothing is forwarded.
                switch (type) {
                    case DefaultFace:
                    case WXFace:
                    case DefaultFace2:
                    case BigFace1:
                    case BigFace2:
                    case DefaultGifFace:
                    case DefaultGifFace2:
                        // The tapped item is forwarded only if it has a non-null faceId; any other
                        // tap is dropped silently.
                        ExpressionImageInfo expressionInfo = faceListView.getExpression(position);
                        if (expressionInfo != null && expressionInfo.faceId != null) {
                            itemClickListener.onItemSelected(type.getCode(), expressionInfo);
                        }
                        break;
                    case ChatMenu_Full:
                    case ChatMenu_Base:
                    case ChatMenu_CutGift:
                    case ChatMenu_CutVideo_Voice:
                    case ChatMenu_CutVideoOnly:
                        // Only entries whose m_MidiaId is -1 or higher are forwarded. For example,
                        // an id of 0 is sent and an id of -1 is dropped.
                        MediaMenuInfo menuInfo = menuListView.getMenuItem(position);
                        if (menuInfo != null && menuInfo.m_MidiaId > -1) {
                            itemClickListener.onItemSelected(type.getCode(), menuInfo);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Uses four columns for BigFace1 and BigFace2, seven for WXFace and six for all other face
     * types. Spacing and padding come from the screen-width check, except for WXFace.
     */
    public final FaceListView createFaceListView(Context context) {
        FaceListView faceListView = new FaceListView(context);
        faceListView.setFocusableInTouchMode(false);

        faceListView.setSelector(R.drawable.view_face_bg);
        faceListView.setClickable(false);

        if (type == MyViewFlowsType.BigFace1) {
            faceListView.setNumColumns(4);
            if (ScreenInfo.getInstance().screenWidth < 800) {
                faceListView.setHorizontalSpacing(5);
            } else {
                faceListView.setHorizontalSpacing(10);
                faceListView.setVerticalSpacing(4);
            }
        } else if (type == MyViewFlowsType.BigFace2) {
            faceListView.setNumColumns(4);
            if (ScreenInfo.getInstance().screenWidth < 800) {
                faceListView.setHorizontalSpacing(5);
            } else {
                faceListView.setHorizontalSpacing(10);
                faceListView.setVerticalSpacing(4);
            }
        } else if (type == MyViewFlowsType.WXFace) {
            faceListView.setNumColumns(7);
            // WXFace takes its side padding and vertical spacing from dimension resources instead
            // of the width check, with zero top and bottom padding.
            int leftRightPadding = this.context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_left_padding);
            int wxVerticalSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_vertical_spacing);
            faceListView.setPadding(leftRightPadding, 0, leftRightPadding, 0);
            faceListView.setVerticalSpacing(wxVerticalSpacing);
        } else {
            // Example: DefaultGifFace on a 720-pixel-wide screen gets six columns, horizontal
            // spacing 3, vertical spacing 7, and then padding 20, 14, 19, 6 from the block below.
            faceListView.setNumColumns(6);
            if (ScreenInfo.getInstance().screenWidth < 800) {
                if (type == MyViewFlowsType.DefaultGifFace || type == MyViewFlowsType.DefaultGifFace2) {
                    faceListView.setHorizontalSpacing(3);
                    faceListView.setVerticalSpacing(7);
                } else {
                    faceListView.setHorizontalSpacing(5);
                    faceListView.setVerticalSpacing(10);
                }
            } else {
                if (type == MyViewFlowsType.DefaultGifFace || type == MyViewFlowsType.DefaultGifFace2) {
                    faceListView.setHorizontalSpacing(6);
                    faceListView.setVerticalSpacing(6);
                } else {
                    faceListView.setHorizontalSpacing(7);
                    faceListView.setVerticalSpacing(11);
                }
            }
        }

        // WXFace is skipped here because its padding was already set above, and this block would
        // overwrite it.
        if (type != MyViewFlowsType.WXFace) {

            if (ScreenInfo.getInstance().screenWidth < 800) {
                if (type == MyViewFlowsType.DefaultFace || type == MyViewFlowsType.DefaultFace2) {
                    faceListView.setPadding(20, 14, 19, 6);
                } else if (type == MyViewFlowsType.DefaultGifFace || type == MyViewFlowsType.DefaultGifFace2) {
                    faceListView.setPadding(20, 14, 19, 6);
                } else {
                    faceListView.setPadding(20, 6, 19, 6);
                }
            } else {
                if (type == MyViewFlowsType.DefaultFace || type == MyViewFlowsType.DefaultFace2) {
                    faceListView.setPadding(20, 20, 18, 6);
                } else if (type == MyViewFlowsType.DefaultGifFace || type == MyViewFlowsType.DefaultGifFace2) {
                    faceListView.setPadding(20, 18, 16, 8);
                } else {
                    faceListView.setPadding(30, 10, 27, 10);
                }
            }
        }

        faceListView.setGravity(Gravity.CENTER);
        faceListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        faceListView.setOnItemClickListener(adapterItemClickListener);
        return faceListView;
    }

    public void setOnItemClickListener(VideoCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
