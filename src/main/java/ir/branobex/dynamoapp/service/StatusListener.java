package ir.branobex.dynamoapp.service;

/**
 * Reports a status value and transfer progress with sizes.
 */
public interface StatusListener {
	
	void onStatus(int progress);

	void onProgress(int state, int remoteSize,int percentage);

}
