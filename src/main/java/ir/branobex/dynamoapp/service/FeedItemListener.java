/*
 * Callback contract that receives one FeedItem at a time through onFeedItem.
 */
package ir.branobex.dynamoapp.service;

import ir.branobex.dynamoapp.data.FeedItem;

public interface FeedItemListener {
	void onFeedItem(FeedItem feedItem);
}
