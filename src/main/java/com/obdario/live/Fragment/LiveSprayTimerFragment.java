/*
 * Plays a three-step countdown, then shows a spray frame for a fixed time, reporting its start and
 * end to a CheckListener. Each countdown animation end posts message 1, and the handler lowers the
 * shared count, swapping digit images while it is positive. At zero it reports code 201, swaps the
 * countdown image for animateFrame via message 2, and keeps posting message 1 once a second. At -4
 * it reports code 202 and hides the frame via message 3, and message 4 calls sprayView's tick
 * every 100 ms.
 */
package com.obdario.live.Fragment;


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

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.live.view.spray.SprayTimerView;
import com.misadex.CheckListener;

public class LiveSprayTimerFragment extends BaseFragment {

	public FrameLayout sprayTimeLayout;

	public ImageView timeImage;

	public CheckListener listener;

	/**
	 * Trace from 3: animations end at 2 and 1, the frame appears at 0, and one-second ticks follow
	 * for -1, -2 and -3. At -4 it stops, so the frame shows for about four seconds.
	 */
	public int            count          = 3;
	public FrameLayout    animateFrame;
	public SprayTimerView sprayView      = null;
	public Handler handler = new Handler(){
		@Override
		public void handleMessage( Message msg ) {
			switch (msg.what){
				// countdown tick
				case 1:
					count-- ;
					if (count > 0){
						// timeImage is null until onCreateView has bound it.
						if (timeImage!=null) {
							if (count == 2) {
								timeImage.setBackgroundResource( R.drawable.ms_live_hongbaoyu_2 );
							} else if (count == 1) {
								timeImage.setBackgroundResource( R.drawable.ms_live_hongbaoyu_1 );
							}
							timeImage.startAnimation( createTimerAnimation() );
						}
					}else if(count<=-4){
						if (listener != null){
							listener.onItemChanged( 202 , null , null , null );
						}
						handler.sendEmptyMessage( 3 );
					}else if(count<=0){
						// The count==0 tests make the start report and message 2 happen once,
						// while the one-second ticks repeat for -1 to -3.
						if (listener!=null&&count==0) {
							listener.onItemChanged( 201,null,null,null );
						}
						if (handler!=null) {
							if(count==0){
								handler.sendEmptyMessage( 2 );
							}
							handler.sendEmptyMessageDelayed( 1, 1000 );
						}
					}
					break;
				// hide the countdown image and show the spray frame
				case 2:
					if (animateFrame!=null) {
						// Clears the attached animation before hiding, since a fill-after
						// animation can keep the image drawn.
						timeImage.setAnimation( null );
						timeImage.setVisibility( View.GONE );
					}
					if (animateFrame!=null){
						animateFrame.setVisibility( View.VISIBLE );
					}
					break;
				// hide the spray frame
				case 3:
					if (animateFrame!=null) {
						animateFrame.setVisibility( View.GONE );
					}

					break;
				// periodic refresh of the spray view
				case 4:
					if(sprayView!=null){
						sprayView.tick();
						// Re-posts itself, so once started the ticks repeat every 100 ms for as
						// long as sprayView is set.
						handler.sendEmptyMessageDelayed( 4, 100 );
					}
					break;
			}
		}
	};

	public final Animation createTimerAnimation() {

		// Uses the spray countdown's own animation resource. Each step's end posts message 1 to
		// advance the count.
		Animation timerAnimation = AnimationUtils.loadAnimation( getActivity() , R.anim.live_spray_timer );

		timerAnimation.setFillAfter( true );
		timerAnimation.setInterpolator( new AccelerateInterpolator() );
		timerAnimation.setAnimationListener( new Animation.AnimationListener() {
			@Override
			public void onAnimationStart( Animation animation) {

			}

			@Override
			public void onAnimationEnd( Animation animation) {
				handler.sendEmptyMessage( 1 );
			}

			@Override
			public void onAnimationRepeat( Animation animation) {

			}
		} );

		return timerAnimation;
	}

	public final void startTimerAnimation() {
		if (getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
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
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_live_spray_timer , container , false );
		sprayTimeLayout = (FrameLayout) view.findViewById( R.id.layout_live_spray_time );
		animateFrame = (FrameLayout) view.findViewById( R.id.layout_frame_animate );
		animateFrame.setOnClickListener( null );
		// The empty listener makes the layout clickable, so touches on the overlay are consumed
		// instead of reaching views underneath.
		sprayTimeLayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {
			}
		} );
		timeImage = (ImageView) view.findViewById( R.id.img_spray_time );

		sprayView = (SprayTimerView) view.findViewById( R.id.sprayview );
		sprayView.setMode( 2 );
		// Started only after timeImage and sprayView are bound above; the handler carries every
		// later step.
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

	@Override
	public void onVisibilityChanged( boolean visible ) {
	}

	@Override
	public void onLazyLoad() {

	}
}
