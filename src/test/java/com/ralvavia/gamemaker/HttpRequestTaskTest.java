/*
 * Runs HttpRequestTask against a JDK HttpServer on a local port. Each test sets the JSON the /pais
 * handler answers, builds a task, and waits for isExecutou while idling the main looper so the
 * callbacks run. The callbacks put the parsed object in recebido or set falhou, and the handler
 * keeps the request body in corpoRecebido.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.springframework.http.ResponseEntity;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    public static class Pais extends DTO {
        public String nome;
    }

    private HttpServer servidor;
    private String url;
    private String corpoRecebido;
    private String resposta;
    private Object recebido;
    private boolean falhou;

    @Before
    public void iniciar() throws Exception {
        // The connectivity check and toasts go through the main activity set here, so it must
        // exist before any request.
        ApplicationContext.getInstance().setActivityPrincipal(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // Port 0 lets the system choose a free port, which is read back into url after start.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/pais", troca -> {
            corpoRecebido = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // resposta is read on each request, so a test can change it between tasks.
            byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, which differs from the character count for
            // accented text.
            troca.sendResponseHeaders(200, corpo.length);
            troca.getResponseBody().write(corpo);
            troca.close();
        });
        servidor.start();
        url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/pais";
    }

    @After
    public void parar() {
        servidor.stop(0);
    }

    private HttpRequestTask executar(HttpRequestTask task) throws InterruptedException {
        task.setOnPostExecute(() -> recebido = task.getRetorno());
        task.setOnError(() -> falhou = true);
        task.execute();
        // Polls up to 500 times 10 ms (about 5 seconds), idling so callbacks posted to the main
        // looper run. The last idle catches a callback posted after the final check.
        for (int i = 0; i < 500 && !task.isExecutou(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isExecutou());
        return task;
    }

    @Test
    public void getEPostEntregamOObjeto() throws Exception {
        resposta = "{\"nome\":\"Brasil\",\"codErro\":0}";
        executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, "erro", false));
        assertEquals("Brasil", ((Pais) recebido).nome);

        Pais enviado = new Pais();
        enviado.nome = "Peru";
        resposta = "{\"nome\":\"Chile\"}";
        executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, enviado, "erro", false));
        assertEquals("Chile", ((Pais) recebido).nome);
        assertTrue(corpoRecebido, corpoRecebido.contains("\"nome\":\"Peru\""));
        assertFalse(falhou);
    }

    @Test
    public void codigoDeErroEListaInteira() throws Exception {
        resposta = "{\"nome\":\"Brasil\",\"codErro\":3}";
        executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, "erro", false));
        // With codErro 3 the object never reaches recebido.
        assertNull(recebido);

        HttpRequestTask task = HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, "erro", false);
        // With setForList the result is the ResponseEntity itself, read through its body, even
        // though this response still carries codErro 3.
        task.setForList(true);
        executar(task);
        assertEquals("Brasil", ((Pais) ((ResponseEntity) recebido).getBody()).nome);

        // A body that is not the class's JSON ends in onError.
        resposta = "Brasil";
        executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, "erro", false));
        assertTrue(falhou);
    }

    @Test
    public void servidorForaDoArETentadoMaisTresVezes() throws Exception {
        int porta;
        // Closing the socket frees a port that nothing listens on, so every connection is refused.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        HttpRequestTask task = executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class,
                "http://127.0.0.1:" + porta + "/pais", "erro", false));
        // Four tries: the first plus three retries.
        assertEquals(4, task.tentativas);
        assertTrue(falhou);
        assertNull(recebido);
    }

    @Test
    public void semInternetAvisaEChamaOErro() throws Exception {
        ConnectivityManager conexao = (ConnectivityManager) ApplicationContext.getInstance().getActivityPrincipal()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the task shows a toast and calls onError without reaching the
        // server, so corpoRecebido stays null.
        Shadows.shadowOf(conexao).setActiveNetworkInfo(null);
        resposta = "{\"nome\":\"Brasil\"}";
        executar(HttpRequestTask.getInstance().makeHttpRequestTask(Pais.class, url, "erro", false));

        assertEquals("Sem conexão com a Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(falhou);
        assertNull(recebido);
        assertNull(corpoRecebido);
    }
}
