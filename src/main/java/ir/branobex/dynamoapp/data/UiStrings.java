/*
 * Keeps user-facing texts as static strings shared across the process, grouped by use: drawer,
 * errors, titles, hints, buttons, download states, progress, map, dialog answers and toasts. Each
 * field has a static setter and most have a static getter. The initializer literals hold until a
 * setter runs, after which every later read anywhere gets the new text. Setters store their
 * argument unchanged, so a null or empty string is kept and returned as given.
 */
package ir.branobex.dynamoapp.data;

public class UiStrings {

	/**
	 * UI Strings
	 */

	// Drawer Items
	private static String drawerUserTitle = "drawerUserTitle";

	// Error Messages
	private static String connectionError = "Connection Error";
	/**
	 * Each getter returns its field's literal until the matching setter runs; getErrorNoData()
	 * yields "errorNoData" until setErrorNoData is called.
	 */
	private static String errorNoData = "errorNoData";
	private static String errorFill = "errorFill";
	private static String errorFileSize = "errorFileSize";
	private static String errorNumber = "errorNumber";
	private static String errorRegex = "errorRegex";
	/**
	 * Separate from connectionError above: setErrorConnection writes only this field, and
	 * getConnectionError keeps returning connectionError, "Connection Error" by default.
	 */
	private static String errorConnection = "errorConnection";

	// Titles
	private static String titleLogin = "titleLogin";
	private static String titleActivation = "titleActivation";
	private static String titleForgot = "titleForgot";
	/**
	 * warning and areYouSure start as readable English, as do connectionError, retry, send,
	 * retryActivation and remove, and hold that text until their setters replace it.
	 */
	private static String warning = "Warning";
	private static String areYouSure = "Are you sure?";
	private static String titleImagechooser = "titleImagechooser";
	private static String titleDownloads = "titleDownloads";
	private static String titleFavorites = "titleFavorites";

	// Hints
	private static String hintUsername = "hintUsername";
	private static String hintActivation = "hintActivation";
	private static String hintPassword = "hintPassword";
	private static String hintSearch = "hintSearch";

	// Buttons
	private static String retry = "Retry";
	private static String send = "Send";
	private static String btnLogin = "btnLogin";
	private static String btnLogout = "btnLogout";
	private static String btnRegister = "btnRegister";
	private static String btnForgotPassword = "btnForgotPassword";
	private static String btnActivation = "btnActivation";
	/**
	 * retryActivation is a field of its own, so changing retry or btnActivation does not alter it.
	 */
	private static String retryActivation = "Retry Activation";
	private static String remove = "Remove";

	// Download Buttons
	private static String btnDownloadStart = "btnDownloadStart";
	private static String btnDownloadPause = "btnDownloadPause";
	private static String btnDownloadResume = "btnDownloadResume";
	/**
	 * The four btnDownload labels are independent; setting one, say the pause label, leaves start,
	 * resume and complete as they were.
	 */
	private static String btnDownloadComplete = "btnDownloadComplete";

	/**
	 * Distinct from btnDownloadComplete, so the completion text and the button label can differ
	 * once either setter runs.
	 */
	private static String txtDownloadComplete = "txtDownloadComplete";

	private static String progressSend = "progressSend";
	/**
	 * The field and both accessors use the spelling progressRecieve, so calls must match it
	 * exactly.
	 */
	private static String progressRecieve = "progressRecieve";
	private static String progressWaiting = "progressWaiting";

	/**
	 * mapGps and mapCalcdir are two independent texts, each returned by its own getter and changed
	 * by its own setter.
	 */
	private static String mapGps = "mapGps";
	private static String mapCalcdir = "mapCalcdir";

	/**
	 * txtYes, txtNo and txtOk are read through getTxtYes, getTxtNo and getTxtOk and replaced one
	 * at a time.
	 */
	private static String txtYes = "txtYes";
	private static String txtNo = "txtNo";
	private static String txtOk = "txtOk";

	private static String toastFavoriteAdd = "toastFavoriteAdd";
	private static String toastFavoriteRemove = "toastFavoriteRemove";

	/**
	 * The two toast texts change only through setToastWelcome and setToastExit; the favorite
	 * toasts above are separate fields.
	 */
	private static String toastWelcome = "toastWelcome";
	private static String toastExit = "toastExit";

	/**
	 * downloaded and downloading are not tied to the btnDownload labels; changing one group leaves
	 * the other unchanged.
	 */
	private static String downloaded = "downloaded";
	private static String downloading = "downloading";

	/**
	 * End UI Strings
	 */

	public static String getBtnDownloadResume() {
		// Returns whatever the most recent setBtnDownloadResume call anywhere in the process
		// stored, or the initial literal if none has run.
		return btnDownloadResume;
	}

	/**
	 * Overwrites the shared value in place with no check; after setRemove(null), getRemove returns
	 * null.
	 */
	public static void setRemove(String remove) {
		UiStrings.remove = remove;
	}

	public static String getBtnDownloadComplete() {
		return btnDownloadComplete;
	}

	public static void setBtnDownloadStart(String btnDownloadStart) {
		UiStrings.btnDownloadStart = btnDownloadStart;
	}

	public static String getTxtDownloadComplete() {
		return txtDownloadComplete;
	}

	public static void setBtnDownloadPause(String btnDownloadPause) {
		UiStrings.btnDownloadPause = btnDownloadPause;
	}

	public static String getProgressSend() {
		return progressSend;
	}

	public static void setBtnDownloadResume(String btnDownloadResume) {
		UiStrings.btnDownloadResume = btnDownloadResume;
	}

	public static String getProgressRecieve() {
		return progressRecieve;
	}

	public static void setBtnDownloadComplete(String btnDownloadComplete) {
		UiStrings.btnDownloadComplete = btnDownloadComplete;
	}

	public static String getProgressWaiting() {
		// Returns progressWaiting; of the three progress texts only this one is changed by
		// setProgressWaiting.
		return progressWaiting;
	}

	public static void setTxtDownloadComplete(String txtDownloadComplete) {
		UiStrings.txtDownloadComplete = txtDownloadComplete;
	}

	public static String getMapGps() {
		return mapGps;
	}

	public static void setProgressSend(String progressSend) {
		UiStrings.progressSend = progressSend;
	}

	public static String getMapCalcdir() {
		return mapCalcdir;
	}

	public static void setProgressRecieve(String progressRecieve) {
		// Writes the field read by getProgressRecieve; progressSend and progressWaiting keep their
		// own values.
		UiStrings.progressRecieve = progressRecieve;
	}

	public static String getTxtYes() {
		return txtYes;
	}

	public static void setProgressWaiting(String progressWaiting) {
		UiStrings.progressWaiting = progressWaiting;
	}

	public static String getTxtOk() {
		return txtOk;
	}

	public static void setMapGps(String mapGps) {
		UiStrings.mapGps = mapGps;
	}

	public static String getTxtNo() {
		return txtNo;
	}

	public static void setMapCalcdir(String mapCalcdir) {
		UiStrings.mapCalcdir = mapCalcdir;
	}

	public static String getDownloaded() {
		// Returns the downloaded text, which setDownloaded replaces; the downloading text is read
		// through getDownloading.
		return downloaded;
	}

	public static void setTxtYes(String txtYes) {
		UiStrings.txtYes = txtYes;
	}

	public static String getDownloading() {
		return downloading;
	}

	public static void setTxtOk(String txtOk) {
		UiStrings.txtOk = txtOk;
	}

	public static String getToastFavoriteAdd() {
		return toastFavoriteAdd;
	}

	public static void setTxtNo(String txtNo) {
		UiStrings.txtNo = txtNo;
	}

	public static String getToastFavoriteRemove() {
		return toastFavoriteRemove;
	}

	public static void setDownloaded(String downloaded) {
		UiStrings.downloaded = downloaded;
	}

	public static String getToastWelcome() {
		return toastWelcome;
	}

	/**
	 * Changes the downloading text only; the downloaded text and the download button labels are
	 * left alone.
	 */
	public static void setDownloading(String downloading) {
		UiStrings.downloading = downloading;
	}

	public static String getToastExit() {
		return toastExit;
	}

	public static void setToastFavoriteAdd(String toastFavoriteAdd) {
		UiStrings.toastFavoriteAdd = toastFavoriteAdd;
	}

	public static String getAreYouSure() {
		// Returns the question text, "Are you sure?" until setAreYouSure replaces it.
		return areYouSure;
	}

	public static void setToastFavoriteRemove(String toastFavoriteRemove) {
		UiStrings.toastFavoriteRemove = toastFavoriteRemove;
	}

	public static void setToastWelcome(String toastWelcome) {
		UiStrings.toastWelcome = toastWelcome;
	}

	public static void setToastExit(String toastExit) {
		UiStrings.toastExit = toastExit;
	}

	public static void setAreYouSure(String areYouSure) {
		UiStrings.areYouSure = areYouSure;
	}

	public static String getDrawerUserTitle() {
		return drawerUserTitle;
	}

	public static void setDrawerUserTitle(String drawerUserTitle) {
		UiStrings.drawerUserTitle = drawerUserTitle;
	}

	public static String getErrorFill() {
		return errorFill;
	}

	/**
	 * Replaces errorFill; each other error text, errorNumber, errorRegex, errorFileSize and
	 * errorNoData, has its own setter.
	 */
	public static void setErrorFill(String errorFill) {
		UiStrings.errorFill = errorFill;
	}

	public static String getErrorNumber() {
		return errorNumber;
	}

	/**
	 * Writes errorConnection only; getConnectionError reads connectionError and is unaffected by
	 * this call.
	 */
	public static void setErrorConnection(String errorConnection) {
		UiStrings.errorConnection = errorConnection;
	}

	public static String getErrorRegex() {
		return errorRegex;
	}

	public static void setErrorNumber(String errorNumber) {
		UiStrings.errorNumber = errorNumber;
	}

	public static String getConnectionError() {
		// Returns connectionError, the field that starts as "Connection Error" and that only
		// setConnectionError changes.
		return connectionError;
	}

	public static void setErrorRegex(String errorRegex) {
		UiStrings.errorRegex = errorRegex;
	}

	public static String getErrorFileSize() {
		return errorFileSize;
	}

	public static void setConnectionError(String connectionError) {
		UiStrings.connectionError = connectionError;
	}

	public static String getErrorNoData() {
		return errorNoData;
	}

	public static void setErrorFileSize(String errorFileSize) {
		UiStrings.errorFileSize = errorFileSize;
	}

	public static String getTitleLogin() {
		// Returns titleLogin, by default the literal "titleLogin" until setTitleLogin runs.
		return titleLogin;
	}

	public static void setErrorNoData(String errorNoData) {
		UiStrings.errorNoData = errorNoData;
	}

	public static String getTitleActivation() {
		return titleActivation;
	}

	public static void setTitleLogin(String titleLogin) {
		UiStrings.titleLogin = titleLogin;
	}

	public static String getWarning() {
		return warning;
	}

	public static void setTitleActivation(String titleActivation) {
		UiStrings.titleActivation = titleActivation;
	}

	public static String getTitleImagechooser() {
		return titleImagechooser;
	}

	/**
	 * Replaces titleForgot; the login and activation titles are separate fields and stay as they
	 * were.
	 */
	public static void setTitleForgot(String titleForgot) {
		UiStrings.titleForgot = titleForgot;
	}

	public static String getTitleDownloads() {
		return titleDownloads;
	}

	public static void setWarning(String warning) {
		UiStrings.warning = warning;
	}

	public static String getTitleFavorites() {
		return titleFavorites;
	}

	public static void setTitleImagechooser(String titleImagechooser) {
		UiStrings.titleImagechooser = titleImagechooser;
	}

	public static String getHintUsername() {
		return hintUsername;
	}

	public static void setTitleDownloads(String titleDownloads) {
		UiStrings.titleDownloads = titleDownloads;
	}

	public static String getHintActivation() {
		return hintActivation;
	}

	public static void setTitleFavorites(String titleFavorites) {
		UiStrings.titleFavorites = titleFavorites;
	}

	public static String getHintPassword() {
		return hintPassword;
	}

	/**
	 * Sets the username hint; the password, activation and search hints each keep their own value.
	 */
	public static void setHintUsername(String hintUsername) {
		UiStrings.hintUsername = hintUsername;
	}

	public static String getHintSearch() {
		return hintSearch;
	}

	public static void setHintActivation(String hintActivation) {
		UiStrings.hintActivation = hintActivation;
	}

	public static String getBtnLogin() {
		return btnLogin;
	}

	public static void setHintPassword(String hintPassword) {
		UiStrings.hintPassword = hintPassword;
	}

	public static String getBtnLogout() {
		return btnLogout;
	}

	/**
	 * btnLogout is separate from btnLogin, so each label must be set on its own.
	 */
	public static void setBtnLogout(String btnLogout) {
		UiStrings.btnLogout = btnLogout;
	}

	public static void setHintSearch(String hintSearch) {
		UiStrings.hintSearch = hintSearch;
	}

	public static String getBtnRegister() {
		return btnRegister;
	}

	/**
	 * Replaces retry, the text that starts as "Retry"; retryActivation is a different field and is
	 * not touched.
	 */
	public static void setRetry(String retry) {
		UiStrings.retry = retry;
	}

	public static String getBtnForgotPassword() {
		return btnForgotPassword;
	}

	public static void setBtnLogin(String btnLogin) {
		UiStrings.btnLogin = btnLogin;
	}

	public static String getBtnActivation() {
		return btnActivation;
	}

	public static void setBtnRegister(String btnRegister) {
		UiStrings.btnRegister = btnRegister;
	}

	public static String getRetryActivation() {
		return retryActivation;
	}

	public static void setBtnForgotPassword(String btnForgotPassword) {
		UiStrings.btnForgotPassword = btnForgotPassword;
	}

	public static String getRemove() {
		return remove;
	}

	public static void setBtnActivation(String btnActivation) {
		UiStrings.btnActivation = btnActivation;
	}

	public static String getBtnDownloadStart() {
		// Returns the start label, the first of four download button texts that each change
		// independently.
		return btnDownloadStart;
	}

	public static void setRetryActivation(String retryActivation) {
		UiStrings.retryActivation = retryActivation;
	}

	public static String getBtnDownloadPause() {
		return btnDownloadPause;
	}

	/**
	 * Replaces send for the rest of the process, storing the argument unchanged.
	 */
	public static void setSend(String send) {
		UiStrings.send = send;
	}



}
