package ir.branobex.dynamoapp.service;

import org.json.JSONObject;

/**
 * Holds a URL and a listener and passes responses on; payload is stored but never read here.
 */
public class Request {

	private String url;
	private String payload;
	/**
	 * The mode it was sent in, kept so a resend goes the same way.
	 */
	int mode;

	private ResponseListener listener;

	public Request(String url, String payload) {
		this.url = url;
		this.payload=payload;
	}

	public String getUrl() {
		return url;
	}


	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * Responses with no listener attached are silently dropped.
	 */
	public void deliverText(String text) {
		if (listener!=null)
			listener.onResponseText(this, text);
	}

	public void onResponseJson(JSONObject json){
		if (listener!=null)
			listener.onResponseJson(json);
	}

	/**
	 * Sends this request again through RequestClient.
	 */
	public void execute() {
		RequestClient.resend(this);
	}
}
