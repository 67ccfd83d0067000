/*
 * Shows a three-step countdown over a timed red packet, with the sender's avatar and nickname, and
 * tells a listener when it finishes. onCreate reads the packet from the arguments. onCreateView
 * fills the header views and starts the first animation. Each animation end posts message 1 to the
 * handler, which lowers count, swaps the digit image and animates again. When count reaches zero
 * the handler reports code 120 to the CheckListener instead of starting another step; count is
 * never reset, so the countdown runs once per instance.
 */
package com.obdario.live.Fragment;


import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ImageDisplayer;
import com.misadex.CheckListener;

public class LiveRedPacketTimerFragment extends BaseFragment {

	public RelativeLayout redTimeLayout;//定时红包倒计时外层布局。
	public FrameLayout   redPacketTimeLayout;//内层布局
	public ImageView     timeImage;
	public ImageView     headerImage;//定时红包倒计时用户头像。
	public TextView      nicknameView;//定时红包倒计时用户昵称。

	/**
	 * Set through setListener and may stay null, in which case the finished countdown is reported
	 * to nobody.
	 */
	public CheckListener listener;

	public LiveRedPacket     redPacket      = null;
	public DisplayImageOptions displayOptions = null;

	/**
	 * Steps left in the countdown, starting at 3 for three animations in all: the first plays at
	 * 3, one more after each drop to 2 and to 1, and the drop from 1 to 0 ends it.
	 */
	public int     count = 3;
	/**
	 * Created without a Looper argument, so it delivers messages on the looper of the thread that
	 * constructs the fragment, which must have one.
	 */
	public Handler handler    = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			// message 1: one countdown step has finished animating
			if (msg.what == 1){
				count-- ;
				if (count > 0){
					if (count == 2){
						timeImage.setBackgroundResource( R.drawable.ms_live_hongbaoyu_2 );
					}else if (count == 1){
						timeImage.setBackgroundResource( R.drawable.ms_live_hongbaoyu_1 );
					}
					timeImage.startAnimation( createTimerAnimation() );
				}else{
					if (listener != null){
						// Reached when count drops from 1 to 0; no animation is started here, so
						// no further message 1 follows.
						listener.onItemChanged( 120 , null , null , null );
					}
				}
			}
		}
	};

	/**
	 * Runs on the UI thread because views are animated there; if the fragment has no activity
	 * (getActivity() is null), nothing starts and the countdown never runs.
	 */
	public final void startTimerAnimation() {
		if (getActivity() != null){
			getActivity().runOnUiThread( new Runnable() {
				@Override
				public void run() {
					timeImage.startAnimation( createTimerAnimation() );
				}
			} );
		}
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Requires arguments to have been set. If the "redPacket" entry is absent, redPacket stays
		// null and the avatar and nickname are left empty.
		redPacket = (LiveRedPacket) getArguments().getSerializable( "redPacket" );
		// overlayMode is static, so this value is shared by every ContentFragment, not just one
		// instance.
		ContentFragment.overlayMode = 1;
		// Built once per instance. RGB_565 uses two bytes per pixel instead of four for ARGB_8888,
		// and images are cached in memory and on disk.
		if (displayOptions == null){
			displayOptions = new DisplayImageOptions.Builder().bitmapConfig( Bitmap.Config.RGB_565 )
					.cacheInMemory( true ).cacheOnDisk( true ).displayer( new ImageDisplayer() )
					.imageScaleType( ImageScaleType.EXACTLY ).build();
		}
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_live_red_timer , container , false );
		redTimeLayout = (RelativeLayout) view.findViewById( R.id.layout_live_red_time );
		// The empty listener makes the layout clickable, so touches on the overlay are consumed
		// instead of reaching views underneath.
		redTimeLayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {

			}
		} );
		redPacketTimeLayout = (FrameLayout) view.findViewById( R.id.layout_live_redpacket_time );
		redPacketTimeLayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {

			}
		} );
		headerImage = (ImageView) view.findViewById( R.id.live_red_header );
		nicknameView = (TextView) view.findViewById( R.id.live_red_nickname );
		timeImage = (ImageView) view.findViewById( R.id.live_red_time );

		if (redPacket != null){
			ImageLoader.getInstance().displayImage( redPacket.getAvatar() , headerImage , displayOptions );
			nicknameView.setText( redPacket.getNickname() );
		}
		// Called only after timeImage is bound above, since the runnable dereferences it.
		startTimerAnimation();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public final Animation createTimerAnimation() {

		Animation timerAnimation = AnimationUtils.loadAnimation( getActivity() , R.anim.live_redpacket_time );

		// Keeps each step's end state drawn after it finishes, until the next animation replaces
		// it.
		timerAnimation.setFillAfter( true );
		timerAnimation.setInterpolator( new AccelerateInterpolator() );
		timerAnimation.setAnimationListener( new Animation.AnimationListener() {
			@Override
			public void onAnimationStart( Animation animation ) {

			}

			@Override
			public void onAnimationEnd( Animation animation ) {
				// Each finished step drives the next one through the handler, so the digit swap
				// and the next animation run as a posted message.
				handler.sendEmptyMessage( 1 );
			}

			@Override
			public void onAnimationRepeat( Animation animation ) {

			}
		} );

		return timerAnimation;
	}

	public void setListener( CheckListener listener ) {
		this.listener = listener;
	}

	@Override
	public void onVisibilityChanged( boolean visible ) {

	}

	@Override
	public void onLazyLoad() {

	}
}
