/*
 * Runs ForcaActivity under Robolectric inside one JUnit test and plays it from a terminal. main
 * hands the class to JUnitCore. jogar builds the activity, then reads lines from standard input
 * and runs each one. After each accepted command, mostrar prints the screen again. mostrar walks
 * the current content view through listar, which appends text, image resource names and numbered
 * touch targets to one StringBuilder while it refills clicaveis, so a number typed next indexes
 * the list built by the last print. Toasts and the latest AlertDialog are read from Robolectric's
 * shadows and printed after the view tree.
 */
package com.ralvavia.forca2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavia.gamemaker.LayoutUtils;
import com.ralvavia.gamemaker.PnlMensagem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Host stand-in, not part of the game: starts the launcher Activity under Robolectric (the host
 * here, in place of a device) and plays it in a terminal. Each screen is printed as text, with a
 * number before each view that takes a touch; a line read from standard input touches it.
 * Commands: a number touches that view; "t TEXTO" types into the open dialog; "ok" and
 * "cancelar" answer it; "e N" waits N seconds (the game's clock and threads run meanwhile);
 * "sair" ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Jogar {

    /**
     * Runs the test through JUnitCore, prints the stack trace of each failure and exits with 1 if
     * anything failed, 0 otherwise.
     */
    public static void main(String[] args) {
        Result resultado = JUnitCore.runClasses(Jogar.class);
        for (Failure falha : resultado.getFailures()) {
            System.out.println(falha.getTrace());
        }
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    /**
     * Views numbered on the last printed screen, in print order, so index N is the view that
     * command N touches; rebuilt on every print, so numbers hold only for the screen just shown.
     */
    private final List<View> clicaveis = new ArrayList<View>();
    /**
     * Number of toasts already printed; the latest toast is printed only when Robolectric's count
     * has grown past this, so each toast appears once.
     */
    private int toasts = 0;

    @Test
    public void jogar() throws Exception {
        // The hit sound needs media info to play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup drives the activity through create, start and resume, so onCreate has already
        // shown the first screen before the first print.
        Robolectric.buildActivity(ForcaActivity.class).setup();
        // Commands are read as UTF-8 so that accented text typed for a dialog arrives intact.
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        mostrar();
        String linha;
        // Stops at end of input or at the line sair, with surrounding spaces ignored.
        while ((linha = entrada.readLine()) != null && !linha.trim().equals("sair")) {
            linha = linha.trim();
            // The dialog is looked up before the command runs, so t, ok and cancelar act only on a
            // dialog that is still showing; with none showing they fall through to the help line.
            AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
            boolean dialogoAberto = dialogo != null && dialogo.isShowing();
            // A number at or past the size of clicaveis is not a touch and falls through to the
            // help line; with three views listed, 2 clicks the third and 3 prints help.
            if (linha.matches("\\d+") && Integer.parseInt(linha) < clicaveis.size()) {
                clicaveis.get(Integer.parseInt(linha)).performClick();
            } else if (linha.startsWith("t ") && dialogoAberto) {
                // The dialog's custom view is used as an EditText, and everything after the first
                // two characters of the trimmed line replaces its text.
                EditText campo = (EditText) Shadows.shadowOf(dialogo).getView();
                campo.setText(linha.substring(2));
            } else if (linha.equals("ok") && dialogoAberto) {
                // Clicking the positive button runs its listener as a touch on a device would.
                dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (linha.equals("cancelar") && dialogoAberto) {
                // cancel rather than dismiss, so any cancel listener of the dialog runs as well.
                dialogo.cancel();
            } else if (linha.matches("e \\d+")) {
                Jogo.esperar(Integer.parseInt(linha.substring(2)));
            } else {
                System.out.println("? comandos: número, t TEXTO, ok, cancelar, e SEGUNDOS, sair");
                // Unknown input skips the reprint, so the numbers shown on the previous screen
                // still apply.
                continue;
            }
            mostrar();
        }
    }

    /**
     * Prints the current screen: first the content view's class name, then its visible tree, then
     * a new toast and an open dialog, if there are any.
     */
    private void mostrar() {
        Jogo.ocioso();
        // Cleared here because listar numbers views from zero as it appends them.
        clicaveis.clear();
        StringBuilder tela = new StringBuilder("\n========== " + LayoutUtils.getContentView().getClass().getSimpleName() + "\n");
        // While a message lies over the screen, only the message takes a touch.
        View mensagem = PnlMensagem.getInstance(LayoutUtils.getContentView().getContext());
        // toque is false while PnlMensagem is a child of the content view; views under the panel
        // are still listed, but only the panel's own children get numbers.
        listar(LayoutUtils.getContentView(), tela, mensagem.getParent() != LayoutUtils.getContentView());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            tela.append("\n(aviso) ").append(ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            tela.append("\n--- diálogo: ").append(Shadows.shadowOf(dialogo).getTitle()).append("\n")
                    .append(Shadows.shadowOf(dialogo).getMessage()).append("[t TEXTO] [ok] [cancelar]");
        }
        System.out.println(tela);
    }

    /**
     * Depth-first walk that visits a view, then its children in child order, and drops a view that
     * is not VISIBLE together with its whole subtree. Each view adds at most one item: a labelled
     * target if it has a click listener, otherwise its text, otherwise the resource name of its
     * image, otherwise that of its background.
     */
    private void listar(View view, StringBuilder tela, boolean toque) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            // A key already pressed keeps its label and state, without a number.
            if (view.isClickable() && (toque || view.getParent() instanceof PnlMensagem)) {
                // The number printed is the view's index in clicaveis, because both are taken at
                // the same moment.
                tela.append(" [").append(clicaveis.size()).append("]");
                clicaveis.add(view);
            }
            // Every view with a listener gets a label, whether or not it is numbered.
            tela.append(" ").append(rotulo(view));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A key's text shows on the image key that lies over it.
            if (view.getBackground() == null || recurso(view.getBackground()) <= 0) {
                // Text views with a background from a resource are skipped here; rotulo prints
                // their text through the image key above them.
                tela.append("\n").append(((TextView) view).getText());
            }
        } else if (view instanceof ImageView && recurso(((ImageView) view).getDrawable()) > 0) {
            tela.append(" <").append(nome(((ImageView) view).getDrawable())).append(">");
        } else if (recurso(view.getBackground()) > 0) {
            tela.append(" <").append(nome(view.getBackground())).append(">");
        }
        // Children are walked even when the view printed itself, so a clickable container also
        // lists its contents.
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                listar(grupo.getChildAt(i), tela, toque);
            }
        }
    }

    /**
     * A key's label is its own text or, for an image key, the text key that lies under it with
     * the state of its background.
     */
    private String rotulo(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        // The parent is cast to ViewGroup and both views' layout params to MarginLayoutParams. The
        // text key under an image key is the sibling with the same left and top margin.
        ViewGroup pai = (ViewGroup) view.getParent();
        for (int i = 0; i < pai.getChildCount(); i++) {
            View outro = pai.getChildAt(i);
            if (outro instanceof TextView && ((TextView) outro).getText().length() > 0
                    && ((ViewGroup.MarginLayoutParams) outro.getLayoutParams()).leftMargin
                    == ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                    && ((ViewGroup.MarginLayoutParams) outro.getLayoutParams()).topMargin
                    == ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin) {
                String estado = nome(outro.getBackground());
                // A background named bgdown adds nothing; any other name is appended, so text A
                // over a bgup background prints A(bgup).
                return ((TextView) outro).getText() + (estado.equals("bgdown") ? "" : "(" + estado + ")");
            }
        }
        // Returned when no sibling with text shares the key's margins.
        return "(tocar)";
    }

    /**
     * Entry name of the drawable's resource, looked up through the content view's resources; this
     * needs recurso to return a real id, which is why callers check it first.
     */
    private String nome(Drawable drawable) {
        return LayoutUtils.getContentView().getResources().getResourceEntryName(recurso(drawable));
    }

    /**
     * Resource id that Robolectric recorded when the drawable was made, or 0 if there is none. For
     * a BitmapDrawable the id is kept on the shadow of its bitmap, so it is read there; a null
     * bitmap gives 0.
     */
    private int recurso(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap() == null ? 0 : Shadows.shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
        }
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

}
