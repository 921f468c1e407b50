/*
 * Gives each caller a new fade-in animation, so it can be started on any view.
 */
package com.ralvavia.gamemaker;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeIn {

	/**
	 * A new one-second fade from transparent to opaque.
	 */
	public static Animation anim() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1000);
		return animation;
	}

}
