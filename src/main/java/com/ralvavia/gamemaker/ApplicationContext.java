/*
 * Holds one process-wide object, created lazily by getInstance, that carries the game's
 * configuration and runtime state: the main Activity, the background MediaPlayer, the current
 * PnlAbstractFase, sound, music and vibration toggles, ad unit ids, language, game mode and
 * credentials for outside services. Other classes reach the Activity through
 * getInstance().getActivityPrincipal(). HttpRequestTask and LayoutUtils both do this, and
 * LayoutUtils reads it while its static fields initialise, so setActivityPrincipal must run before
 * either class is first used. Apart from the singleton holder, the class only stores and returns
 * values; no setter checks or reacts to what it is given.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.media.MediaPlayer;

public class ApplicationContext {

	/**
	 * Null until setActivityPrincipal is called; every display lookup, system service lookup and
	 * UI-thread post elsewhere in this document goes through this reference.
	 */
	private Activity activityPrincipal;
	/**
	 * Package-private, so classes in this package can read or replace it directly as well as
	 * through getAbstractFase and setAbstractFase.
	 */
	PnlAbstractFase abstractFase;
	/**
	 * Only stored here; this class never starts, stops or releases the player.
	 */
	private MediaPlayer mediaPlayerBackground;
	/**
	 * Public and also exposed through a getter and setter, so direct writes and setLeaderBoardId
	 * change the same value.
	 */
	public String leaderBoardId;
	private String idFacebook;
	
	/**
	 * UNDEFINED is the starting value of gamemode until setGameMode is called.
	 */
	public enum GameMode {
	     IS_MULTIPLAYER, IS_IA, IS_VERSUS, UNDEFINED
	} 
	
	/**
	 * Both ids stay null until their setters are called, so readers must handle null.
	 */
	private String idScoreloop = null;
	private String idScoreLoopSecret = null;
	
	
	/**
	 * Defaults to showing ads; setExibirAnuncios(false) turns the flag off for everything that
	 * reads it afterwards.
	 */
	boolean exibirAnuncios = true;
	boolean telaJogoFundoFixo = true;
	
	/**
	 * Sound, music and vibration all start enabled.
	 */
	private boolean sound = true;
	private boolean music = true;
	private boolean vibrate = true;
	boolean isProVersion = false;
	boolean iniciado = false;
	

	String urlFacebook;
	String urlImagemFacebbok;
	String nomeJogo;
	boolean possuiCategorias = true;
	/**
	 * Starts at zero; only setNumLevelsLiberados changes it here.
	 */
	int numLevelsLiberados = 0;
	/**
	 * The three ad ids share the same default string until their setters replace it.
	 */
	String idAdMob = "pendente";
	String idAdMobPopup = "pendente";
	String idAdMobPopupVideo = "pendente";
	/**
	 * Language code defaults to "PT", with a language count of one.
	 */
	String idioma = "PT";
	int quantidadeIdiomas = 1;
	
	/**
	 * Empty by default, unlike nomeJogo, which stays null until it is set.
	 */
	String flagNomeJogo = "";
	
	boolean fecharQuandoTerminarTempo = true;
	
	/**
	 * Like authenticated below, this public flag has no accessor and is read and written directly.
	 */
	public boolean amazon = false;
	
	public boolean botoesFaseFundoFixo = false;
	boolean permiteMultiplayer = false;
	boolean tentarPublicarFaceImediat = false;
	
	/**
	 * The Skiller credentials default to empty strings, not null; version "1" and distributor 7
	 * are the values returned until their setters run.
	 */
	private String applicationIdSkiller = "";
	private String applicationKeySkiller = "";
	private String applicationSecretSkiller = ""; 
	private String applicationVersionSkiller = "1";
	private int distributorIdSkiller = 7;
	public boolean possuiFaseUnica = false;
	
	public boolean authenticated = false;
	
	private boolean promocaoAtiva = false;
	
	private boolean moedasVisible = true;
	
	/**
	 * Read through getGameMode; stays UNDEFINED until a mode is chosen with setGameMode.
	 */
	private GameMode gamemode = GameMode.UNDEFINED;
	
	/**
	 * No default: null until setBase64EncodedPublicKey is called.
	 */
	String base64EncodedPublicKey;
	
	public boolean isExibirAnuncios() {
		return exibirAnuncios;
	}

	public void setExibirAnuncios(boolean exibirAnuncios) {
		this.exibirAnuncios = exibirAnuncios;
	}

	public String getBase64EncodedPublicKey() {
		return base64EncodedPublicKey;
	}

	public void setBase64EncodedPublicKey(String base64EncodedPublicKey) {
		this.base64EncodedPublicKey = base64EncodedPublicKey;
	}

	/**
	 * The getter is package-private while the setter is public, so only this package can read the
	 * flag through a method.
	 */
	boolean isTelaJogoFundoFixo() {
		return telaJogoFundoFixo;
	}

	public void setTelaJogoFundoFixo(boolean telaJogoFundoFixo) {
		this.telaJogoFundoFixo = telaJogoFundoFixo;
	}
	
	
	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	public boolean isMoedasVisible() {
		return moedasVisible;
	}

	public void setMoedasVisible(boolean moedasVisible) {
		this.moedasVisible = moedasVisible;
	}

	public boolean isPromocaoAtiva() {
		return promocaoAtiva;
	}

	public void setPromocaoAtiva(boolean promocaoAtiva) {
		this.promocaoAtiva = promocaoAtiva;
	}

	public MediaPlayer getMediaPlayerBackground() {
		return mediaPlayerBackground;
	}

	public void setMediaPlayerBackground(MediaPlayer myMediaPlayer) {
		this.mediaPlayerBackground = myMediaPlayer;
	}

	/**
	 * Single shared instance; it is private, and nothing in this class clears it once created.
	 */
	private static ApplicationContext instance;

	
	
	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private ApplicationContext() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * state set by one caller is seen by all callers.
	 */
	public static ApplicationContext getInstance() {

		if (instance == null) {
			instance = new ApplicationContext();
		}

		return instance;

	}

	public Activity getActivityPrincipal() {
		return activityPrincipal;
	}

	/**
	 * Must be called before LayoutUtils is first touched and before any HttpRequestTask runs,
	 * since both dereference this value.
	 */
	public void setActivityPrincipal(Activity activityPrincipal) {
		this.activityPrincipal = activityPrincipal;
	}

	public boolean isMusic() {
		return music;
	}

	public void setMusic(boolean music) {
		this.music = music;
	}

	public boolean isSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public boolean isIsProVersion() {
		return isProVersion;
	}

	public void setIsProVersion(boolean isProVersion) {
		this.isProVersion = isProVersion;
	}

	public PnlAbstractFase getAbstractFase() {
		return abstractFase;
	}

	public void setAbstractFase(PnlAbstractFase abstractFase) {
		this.abstractFase = abstractFase;
	}

	public String getIdAdMob() {
		return idAdMob;
	}

	public void setIdAdMob(String idAdMob) {
		this.idAdMob = idAdMob;
	}

	public boolean isIniciado() {
		return iniciado;
	}

	public void setIniciado(boolean iniciado) {
		this.iniciado = iniciado;
	}

	public String getUrlFacebook() {
		return urlFacebook;
	}

	public void setUrlFacebook(String urlFacebook) {
		this.urlFacebook = urlFacebook;
	}

	public String getUrlImagemFacebbok() {
		return urlImagemFacebbok;
	}

	public void setUrlImagemFacebbok(String urlImagemFacebbok) {
		this.urlImagemFacebbok = urlImagemFacebbok;
	}

	public String getNomeJogo() {
		return nomeJogo;
	}

	public void setNomeJogo(String nomeJogo) {
		this.nomeJogo = nomeJogo;
	}

	public int getNumLevelsLiberados() {
		return numLevelsLiberados;
	}

	public void setNumLevelsLiberados(int numLevelsLiberados) {
		this.numLevelsLiberados = numLevelsLiberados;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public int getQuantidadeIdiomas() {
		return quantidadeIdiomas;
	}

	public void setQuantidadeIdiomas(int quantidadeIdiomas) {
		this.quantidadeIdiomas = quantidadeIdiomas;
	}

	public String getIdScoreLoopSecret() {
		return idScoreLoopSecret;
	}

	public void setIdScoreLoopSecret(String idScoreLoopSecret) {
		this.idScoreLoopSecret = idScoreLoopSecret;
	}

	public String getIdScoreloop() {
		return idScoreloop;
	}

	public void setIdScoreloop(String idScoreloop) {
		this.idScoreloop = idScoreloop;
	}

	public String getFlagNomeJogo() {
		return flagNomeJogo;
	}

	public void setFlagNomeJogo(String flagNomeJogo) {
		this.flagNomeJogo = flagNomeJogo;
	}

	public boolean isPossuiCategorias() {
		return possuiCategorias;
	}

	public void setPossuiCategorias(boolean possuiCategorias) {
		this.possuiCategorias = possuiCategorias;
	}

	public boolean isFecharQuandoTerminarTempo() {
		return fecharQuandoTerminarTempo;
	}

	public void setFecharQuandoTerminarTempo(boolean fecharQuandoTerminarTempo) {
		this.fecharQuandoTerminarTempo = fecharQuandoTerminarTempo;
	}

	/**
	 * Accepts null as well; getGameMode then returns null rather than UNDEFINED.
	 */
	public void setGameMode(GameMode gm) {
		gamemode = gm;
	}
	
	public GameMode getGameMode() {
		return gamemode;
	}

	public String getApplicationIdSkiller() {
		return applicationIdSkiller;
	}

	public void setApplicationIdSkiller(String applicationIdSkiller) {
		this.applicationIdSkiller = applicationIdSkiller;
	}

	public String getApplicationKeySkiller() {
		return applicationKeySkiller;
	}

	public void setApplicationKeySkiller(String applicationKeySkiller) {
		this.applicationKeySkiller = applicationKeySkiller;
	}

	public String getApplicationSecretSkiller() {
		return applicationSecretSkiller;
	}

	public void setApplicationSecretSkiller(String applicationSecretSkiller) {
		this.applicationSecretSkiller = applicationSecretSkiller;
	}

	public String getApplicationVersionSkiller() {
		return applicationVersionSkiller;
	}

	public void setApplicationVersionSkiller(String applicationVersionSkiller) {
		this.applicationVersionSkiller = applicationVersionSkiller;
	}

	public int getDistributorIdSkiller() {
		return distributorIdSkiller;
	}

	public void setDistributorIdSkiller(int distributorIdSkiller) {
		this.distributorIdSkiller = distributorIdSkiller;
	}

	public boolean isPermiteMultiplayer() {
		return permiteMultiplayer;
	}

	public void setPermiteMultiplayer(boolean permiteMultiplayer) {
		this.permiteMultiplayer = permiteMultiplayer;
	}

	public boolean isTentarPublicarFaceImediat() {
		return tentarPublicarFaceImediat;
	}

	public void setTentarPublicarFaceImediat(boolean tentarPublicarFaceImediat) {
		this.tentarPublicarFaceImediat = tentarPublicarFaceImediat;
	}

	public boolean isBotoesFaseFundoFixo() {
		return botoesFaseFundoFixo;
	}

	public void setBotoesFaseFundoFixo(boolean botoesFaseFundoFixo) {
		this.botoesFaseFundoFixo = botoesFaseFundoFixo;
	}

	public boolean isPossuiFaseUnica() {
		return possuiFaseUnica;
	}

	public void setPossuiFaseUnica(boolean possuiFaseUnica) {
		this.possuiFaseUnica = possuiFaseUnica;
	}

	public String getIdAdMobPopup() {
		return idAdMobPopup;
	}

	public void setIdAdMobPopup(String idAdMobPopup) {
		this.idAdMobPopup = idAdMobPopup;
	}

	public String getIdAdMobPopupVideo() {
		return idAdMobPopupVideo;
	}

	public void setIdAdMobPopupVideo(String idAdMobPopupVideo) {
		this.idAdMobPopupVideo = idAdMobPopupVideo;
	}

	public String getIdFacebook() {
		return idFacebook;
	}

	public void setIdFacebook(String idFacebook) {
		this.idFacebook = idFacebook;
	}

}
