package ir.branobex.dynamoapp.service;

/**
 * Delivers a picker's result: a value with a date and time, or a picked image with its size.
 */
public interface TrackListener {
	void onPicked(String value, int year, int month, int dayOrWidth, int hourOrHeight, int minute);
}
