package ir.branobex.dynamoapp.service;

/**
 * Reports which file is being sent and its upload progress.
 */
public interface StatusListener {
	
	void onStatus(int fileIndex);

	void onProgress(int percent, int chunkSize, int totalSize);

}
