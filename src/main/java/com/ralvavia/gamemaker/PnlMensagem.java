/*
 * Single shared overlay, built on the first request with the context passed then. It holds a
 * darkened full-screen backdrop, an icon, a text box, and finally an empty full-screen view.
 * Because areaClicavel is added last, it lies on top and receives every touch. Callers set its
 * listener and add or remove the panel themselves.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Message shown over a screen: an optional icon and a text. areaClicavel covers it all and takes
 * the click that closes it.
 */
public class PnlMensagem extends RelativeLayout {

	private static PnlMensagem instance;

	public android.view.View areaClicavel;
	private ImageView imgIcone;
	private TextView textMensagem;

	private PnlMensagem(Context context) {
		super(context);
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		// Alpha 160 of 255 leaves the screen underneath visible but darkened.
		setBackgroundColor(Color.argb(160, 0, 0, 0));

		imgIcone = new ImageView(context);
		imgIcone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 200, 250));
		addView(imgIcone);

		textMensagem = new TextView(context);
		textMensagem.setBackgroundColor(Color.rgb(20, 20, 20));
		textMensagem.setTextColor(Color.WHITE);
		textMensagem.setTextSize(LayoutUtils.getFonteEscalada(18));
		textMensagem.setGravity(Gravity.CENTER);
		textMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(400, 220, 40, 340));
		addView(textMensagem);

		areaClicavel = new android.view.View(context);
		areaClicavel.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		addView(areaClicavel);
	}

	public static PnlMensagem getInstance(Context context) {
		// Contexts passed on later calls are ignored; the panel keeps the one from the first call.
		if (instance == null) {
			instance = new PnlMensagem(context);
		}
		return instance;
	}

	public void setDados(Bitmap icone, String mensagem) {
		// A null icon clears the image, which is how terminarFase shows a message without one.
		imgIcone.setImageBitmap(icone);
		textMensagem.setText(mensagem);
	}

}
