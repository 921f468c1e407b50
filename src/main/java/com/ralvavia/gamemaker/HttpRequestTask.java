/*
 * Performs one REST GET or POST on a background thread and hands the outcome back to the UI thread
 * through Runnables supplied by the caller. A caller takes a fresh object from getInstance and
 * configures it with one makeHttpRequestTask overload. It can optionally call setForList,
 * setOnPostExecute and setOnError, and then executes it. doInBackground runs executar, which
 * checks connectivity, sends the request, retries connection failures and records the outcome in
 * retorno, allOk and semInternet. onPostExecute reads those shared fields to decide whether the
 * success Runnable runs, while failures post onError through the main Activity held by
 * ApplicationContext.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.ResourceAccessException;

public class HttpRequestTask extends AsyncTask<Object, Object, Object> {

	/**
	 * When urlGet is non-null, executar sends a GET; otherwise it POSTs paramPost to urlPost.
	 */
	String urlPost;
	String urlGet;
	Class classe;
	Object paramPost;
	/**
	 * Holds the template call's result: the entity from getForEntity or postForEntity when forList
	 * is set, otherwise the object from getForObject or postForObject.
	 */
	Object retorno;
	String mensagemException;

	Runnable onError;
	Runnable onPostExecute;
	/**
	 * Set at the start of onPostExecute whatever the outcome, so isExecutou reports completion
	 * rather than success.
	 */
	boolean executou = false;

	boolean exibirAguarde;
	boolean semInternet = false;

	String tituloAguarde = "Aguarde...";

	boolean forList = false;

	/**
	 * Set only after a request returns without throwing; onPostExecute runs the success Runnable
	 * only when it is true.
	 */
	boolean allOk = false;

	/**
	 * Shared across the recursive retries. Failures 1 to 3 each trigger another attempt, and the
	 * fourth failure posts onError, so at most four requests are sent.
	 */
	int tentativas = 0;

	/**
	 * Private so getInstance is the only entry point; an AsyncTask executes once, so each request
	 * needs a new object.
	 */
	private HttpRequestTask() {
	}

	public static HttpRequestTask getInstance() {

		return new HttpRequestTask();
	}

	/**
	 * POST overload; urlGet stays null on a fresh instance, which sends executar down the POST
	 * branch.
	 */
	public HttpRequestTask makeHttpRequestTask(Class classe, String urlPost,
			Object paramPost, String mensagemException, boolean exibirAguarde) {

		this.classe = classe;
		this.paramPost = paramPost;
		this.mensagemException = mensagemException;
		this.urlPost = urlPost;
		this.exibirAguarde = exibirAguarde;
		return this;
	}

	public void setForList(boolean forList) {
		this.forList = forList;
	}

	public HttpRequestTask makeHttpRequestTask(Class classe, String urlGet,
			String mensagemException, boolean exibirAguarde) {

		this.classe = classe;
		this.urlGet = urlGet;
		this.mensagemException = mensagemException;
		this.exibirAguarde = exibirAguarde;
		return this;
	}

	public void setOnPostExecute(Runnable onPostExecute) {
		this.onPostExecute = onPostExecute;
	}

	public Runnable getOnError() {
		return onError;
	}

	public void setOnError(Runnable onError) {
		this.onError = onError;
	}

	public Object getRetorno() {
		return retorno;
	}

	public void setTituloAguarde(String tituloAguarde) {
		this.tituloAguarde = tituloAguarde;
	}

	@Override
	protected Object doInBackground(Object... params) {

		executar();
		return new Object();
	}

	public void executar() {

		if (exibirAguarde) {
		}

		// With no network, a toast is shown and onError is posted, and semInternet stops
		// onPostExecute from running the success Runnable.
		if (!isNetworkAvailable()) {

			ApplicationContext.getInstance().getActivityPrincipal()
					.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							Toast toast = Toast.makeText(ApplicationContext
									.getInstance().getActivityPrincipal(),
									"Sem conexão com a Internet",
									Toast.LENGTH_LONG);
							toast.show();

							if (ApplicationContext.getInstance()
									.getActivityPrincipal() != null
									&& onError != null) {
								ApplicationContext.getInstance()
										.getActivityPrincipal()
										.runOnUiThread(onError);
							}

						}
					});

			semInternet = true;

		} else {

			try {

				// A new template is built for each attempt, with a Jackson converter appended so
				// JSON responses are mapped onto classe.
				MyRestTemplate restTemplate = new MyRestTemplate();
				restTemplate.getMessageConverters().add(
						new MappingJackson2HttpMessageConverter());

				if (forList) {

					if (urlGet != null) {
						retorno = restTemplate
								.getForEntity(urlGet, classe);
						allOk = true;
					} else {
						retorno = restTemplate
								.postForEntity(urlPost, paramPost, classe);
						allOk = true;
					}

				} else {

					if (urlGet != null) {

						retorno = restTemplate.getForObject(
								urlGet, classe);
						allOk = true;

					} else {

						retorno = restTemplate.postForObject(
								urlPost, paramPost, classe);
						allOk = true;

					}

				}

			} catch (HttpMessageNotReadableException ex) {

				// An unparseable body leaves allOk false, so onPostExecute does not run; onError does.
				if (ApplicationContext.getInstance().getActivityPrincipal() != null && onError != null) {
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(onError);
				}
				ex.printStackTrace();

			} catch (Exception e) {

				if ((e instanceof UnknownHostException)
						|| (e instanceof ConnectException)
						|| (e instanceof SocketTimeoutException)
						|| (e instanceof ResourceAccessException)) { // server down: retry up to 3 times

					// Retries and the final onError happen only when the main Activity is set;
					// otherwise the failure is only printed.
					if (ApplicationContext.getInstance()
							.getActivityPrincipal() != null) {

						tentativas++;

						if (tentativas <= 3) {
							// Retries synchronously on the same worker thread, with no pause
							// between attempts.
							executar();
						} else {
							ApplicationContext.getInstance()
									.getActivityPrincipal()
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {

											if (ApplicationContext.getInstance()
													.getActivityPrincipal() != null
													&& onError != null) {
												ApplicationContext
														.getInstance()
														.getActivityPrincipal()
														.runOnUiThread(onError);
											}

										}
									});
						}

					}

				} else {

					if (ApplicationContext.getInstance()
							.getActivityPrincipal() != null) {
						ApplicationContext.getInstance()
								.getActivityPrincipal()
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {

										if (ApplicationContext.getInstance()
												.getActivityPrincipal() != null
												&& onError != null) {
											ApplicationContext.getInstance()
													.getActivityPrincipal()
													.runOnUiThread(onError);
										}

									}
								});
					}

				}

				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onPostExecute(Object reto) {

		executou = true;

		if (exibirAguarde) {
		}

		if ((!semInternet)) {

			if (allOk) {

				boolean erro = false;

				// A result whose getCodErro is non-null and non-zero counts as an error: code 5,
				// for example, suppresses the success Runnable without calling onError. A result
				// that is not a DTO, or is null, throws here and is treated as success.
				try {

					DTO d = (DTO) retorno;

					if (d.getCodErro() != null && d.getCodErro() != 0) {
						erro = true;
					}

				} catch (Exception e) {
				}

				if (!erro) {
					// onPostExecute already runs on the UI thread, so the else branch invokes the
					// Runnable directly when there is no result or no Activity.
					if (retorno != null
							&& ApplicationContext.getInstance()
									.getActivityPrincipal() != null) {
						ApplicationContext.getInstance().getActivityPrincipal()
								.runOnUiThread(onPostExecute);
					} else {
						onPostExecute.run();
					}
				}

			}

		}

	}

	/**
	 * If the lookup throws, for example because no Activity is set, the method still answers true
	 * and the request is attempted.
	 */
	public boolean isNetworkAvailable() {
		boolean disponivel = true;
		try {

			ConnectivityManager cm = (ConnectivityManager) ApplicationContext
					.getInstance().getActivityPrincipal()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return disponivel;
			} else {
				disponivel = false;
				return disponivel;
			}

		} catch (Exception e) {

		}
		return disponivel;

	}
	
	public boolean isExecutou(){
		return executou;
	}

}
