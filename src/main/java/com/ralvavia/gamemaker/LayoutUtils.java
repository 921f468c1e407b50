/*
 * Maps a fixed design canvas, 480x800 by default or 800x480 after setOrientationLandscape, onto
 * the real display using per-axis scale factors. Callers give sizes and positions in canvas units
 * and get pixels back. The display size, scale factors and density are read from the main Activity
 * in ApplicationContext when the class loads, so that Activity must be set first.
 * setOrientationLandscape swaps the canvas and recomputes these values, which affects only results
 * computed afterwards.
 */
package com.ralvavia.gamemaker;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {

	private static View contentView;
	
	public static double larguraFixa = 480;
	public static double alturaFixa = 800;

	private static double widthTela = ApplicationContext.getInstance()
			.getActivityPrincipal().getWindowManager().getDefaultDisplay()
			.getWidth();
	private static double heigthTela = ApplicationContext.getInstance()
			.getActivityPrincipal().getWindowManager().getDefaultDisplay()
			.getHeight();
	/**
	 * For a 720x1280 display the factors are 1.5 and 1.6; each axis scales separately, so the
	 * aspect ratio is not kept.
	 */
	public static double fatorEscalaLargura = widthTela / larguraFixa;
	public static double fatorEscalaAltura = heigthTela / alturaFixa;
	private static int dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
	private static boolean landscape = false;

	/**
	 * With factors 1.5 and 1.6, a 100x50 box at (40,20) becomes 150x80 px, with margins left 60,
	 * top 32, right (480-140)*1.5=510 and bottom (800-70)*1.6=1168.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayout(int width, int heigth, int x, int y) {

		int left = (int) (fatorEscalaLargura * x);
		int top = (int) (fatorEscalaAltura * y);

		int rigth = (int) ((larguraFixa - (width + x)) * fatorEscalaLargura);

		int botton = (int) ((alturaFixa - (heigth + y)) * fatorEscalaAltura);

		int novoWidth = (int) (width * fatorEscalaLargura);
		int novoHeigth = (int) (heigth * fatorEscalaAltura);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(novoWidth,
				novoHeigth);
		layoutParams.setMargins(left, top, rigth, botton);

		return layoutParams;

	}

	/**
	 * Inputs are pixels; the right and bottom margins come from the live display size rather than
	 * the cached widthTela and heigthTela.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutSemEscalar(int width, int heigth, int x,
			int y) {

		int rigth = ApplicationContext.getInstance().getActivityPrincipal()
				.getWindowManager().getDefaultDisplay().getWidth() - (width + x);

		int botton = ApplicationContext.getInstance().getActivityPrincipal()
				.getWindowManager().getDefaultDisplay().getHeight() - (heigth + y);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigth);
		layoutParams.setMargins(x, y, rigth, botton);

		return layoutParams;

	}

	public static int getAlturaEscalada(int altura480x800) {

		return (int)(fatorEscalaAltura * altura480x800);
		
	}

	public static int getLarguraEscalada(int largura480x800) {
		
		return (int)(largura480x800 * fatorEscalaLargura);

	}

	/**
	 * Exact comparisons against the display size cached at class load or by
	 * setOrientationLandscape.
	 */
	public static boolean is480x800(){
		return (widthTela == 480 && heigthTela == 800);
	}
	public static boolean is480x854(){
		return (widthTela == 480 && heigthTela == 854);
	}

	public static boolean is320x480(){
		return ((widthTela == 320 && heigthTela == 480));
	}
	
	/**
	 * Scales by 240 over the current density times the width ratio. At 320 dpi on a 720-wide
	 * portrait display, (240/320)*(720/480)=1.125, so size 20 becomes 22.5.
	 */
	public static float getFonteEscalada(int fonte){
		
		float dpiPadrao = 240f;
						
		float escala = (dpiPadrao/dpiAtual) * ((float)widthTela/(float)larguraFixa);
		
		return  fonte * escala;
	}
	
	public static void setOrientationLandscape(){
		
		landscape = true;
		
		// The canvas dimensions swap before the factors are recomputed, so both factors use the
		// landscape canvas.
		larguraFixa = 800;
		alturaFixa = 480;

		widthTela = ApplicationContext.getInstance()
				.getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getWidth();
		heigthTela = ApplicationContext.getInstance()
				.getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getHeight();
		fatorEscalaLargura = widthTela / larguraFixa;
		fatorEscalaAltura = heigthTela / alturaFixa;
		dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
		
	}
	
	
	public static Bitmap setImagemFullScreen(Bitmap bitmap) {
		
		return Bitmap.createScaledBitmap(bitmap, getLarguraEscalada((int)larguraFixa),
				getAlturaEscalada((int)alturaFixa), true);
		
	}
	
	public static RelativeLayout.LayoutParams getLayoutFullScreen() {
		
		return getRelativeLayout((int)larguraFixa, (int)alturaFixa, 0, 0);
		
	}
	
	/**
	 * Records the view for getContentView and sets it as content, sized to the whole scaled canvas
	 * at the origin.
	 */
	public static void showScreen(View tela) {
		
		contentView = tela;
		
		ApplicationContext.getInstance().getActivityPrincipal()
				.setContentView(
						tela,
						new AbsoluteLayout.LayoutParams(
								getLarguraEscalada((int)larguraFixa),
								getAlturaEscalada((int)alturaFixa), 0, 0));
		
	}

	public static View getContentView() {
		return contentView;
	}

	public static boolean isLandscape() {
		return landscape;
	}
	
}
