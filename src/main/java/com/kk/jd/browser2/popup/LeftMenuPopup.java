/*
 * Builds and shows an anchored popup with bookmark, share and send-to-desktop buttons. The
 * constructor inflates the layout and gives each button a background that turns to a darker blue
 * tint while pressed. It then creates the AnchoredPopup and registers an AnimationCallback as its
 * pre-show hook, which animates the buttons through the package-visible fields below. showAt
 * displays the popup against a view, and a tap forwards to the LeftMenuListener, if set, before
 * dismissing it.
 */
package com.kk.jd.browser2.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.components.AnchoredPopup;
import com.kk.jd.browser2.ui.components.PopupPreShowListener;

public final class LeftMenuPopup implements View.OnClickListener {

    private LeftMenuListener listener;
	private Context context;
    private AnchoredPopup popupWindow;

    /**
     * Package-visible so AnimationCallback can animate these buttons and read the content height.
     */
    ImageButton bookmarkButton;
    ImageButton shareButton;
    ImageButton sendToDesktopButton;

    ViewGroup contentView;

	/**
	 * Created during field initialization with a not-yet-built this; this works because
	 * AnimationCallback only stores the reference and reads the views later, in onPreShow.
	 */
	private PopupPreShowListener callback = new AnimationCallback(this);

	/**
	 * Shared by every instance and used by AnimationCallback: overshoot for the slides, decelerate
	 * for the fades.
	 */
	static Interpolator overshootInterpolator = new OvershootInterpolator();
	static Interpolator decelerateInterpolator = new DecelerateInterpolator();
	
	public LeftMenuPopup(Context context) {
		this.context = context;

        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.popup_left_main_custom_layout, null, false);

        contentView = layout;
		bookmarkButton = (ImageButton) layout.findViewById(R.id.imgBtnBookmark);
		shareButton = (ImageButton) layout.findViewById(R.id.imgBtnShare);
        sendToDesktopButton = (ImageButton) layout
				.findViewById(R.id.imgBtnSendDeskTop);

		// Set filters
		Paint paint = new Paint();
		Resources resources = context.getResources();
		// Multiplies each colour channel by the matching component over 255 and adds nothing, so a
		// white pixel becomes rgb(120, 176, 209) and a black one stays black; the same paint
		// serves all three icons.
		paint.setColorFilter(new LightingColorFilter(Color.rgb(120, 176, 209), 0));

		Bitmap icon = BitmapFactory.decodeResource(resources,
                R.drawable.bookmark_normal);
		Bitmap draw = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(draw);
		canvas.drawBitmap(icon, 0, 0, paint);
		// The pressed state is added before the empty state because a state list uses the first
		// match and an empty set matches every state, so the reverse order would never show the
		// tinted copy.
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(draw));
		stateList.addState(new int[] {}, new BitmapDrawable(icon));
		bookmarkButton.setBackgroundDrawable(stateList);

        icon = BitmapFactory.decodeResource(resources, R.drawable.share_normal);
		draw = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(draw);
		canvas.drawBitmap(icon, 0, 0, paint);
		stateList = new StateListDrawable();
		stateList.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(draw));
		stateList.addState(new int[] {}, new BitmapDrawable(icon));
        shareButton.setBackgroundDrawable(stateList);

		icon = BitmapFactory.decodeResource(resources,
                R.drawable.send_to_desk_normal);
		draw = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(draw);
		canvas.drawBitmap(icon, 0, 0, paint);
		stateList = new StateListDrawable();
		stateList.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(draw));
		stateList.addState(new int[] {}, new BitmapDrawable(icon));
        sendToDesktopButton.setBackgroundDrawable(stateList);

        popupWindow = new AnchoredPopup(context, R.style.PopupAnimationLeftMenu, layout);
        popupWindow.setPreShowListener(callback);

        bookmarkButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendToDesktopButton.setOnClickListener(this);
	}

	public final void showAt(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAt(anchor);
        }
    }

    public final void setListener(LeftMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the tapped button id to its listener callback, skipping a null listener, and dismisses
     * the popup after any click.
     */
    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
            case R.id.imgBtnBookmark:
                if (listener != null) {
                    listener.onBookmark();
                }
                break;
            case R.id.imgBtnShare:
                if (listener != null) {
                    listener.onShare();
                }
                break;
            case R.id.imgBtnSendDeskTop:
                if (listener != null) {
                    listener.onSendToDesktop();
                }
                break;
		}
		popupWindow.dismiss();
	}
}
