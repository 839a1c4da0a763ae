/*
 * Waits for login on behalf of ContentRouter's login action, which registers it with the session
 * manager under "linkparser". When a result arrives and the session is active, it routes
 * ContentRouter.loginArgs with the waiting request's tab and list state, keeping the back stack,
 * and then calls onUpdate("linkparser"). loginArgs is read when the result arrives, so a later
 * login route changes what gets routed.
 */
package ir.branobex.dynamoapp.utils;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.service.ResultCallback;

/**
 * Routes a request that was waiting for login once the session
 * manager reports an active session.
 */
final class LinkParserCallback implements ResultCallback {
    final MediaItem request;

    LinkParserCallback(MediaItem request) {
        this.request = request;
    }

    @Override
    public void onMessage(String message) {
        ContentRouter.dataManager.onUpdate("linkparser");
    }

    @Override
    public void onResult(boolean success) {
        if (ContentRouter.dataManager.isActive()) {
            ContentRouter.route(new MediaItem(ContentRouter.loginArgs, request.getTabState(), request.getListState(), request.isReturning()), ContentRouter.context, true);
            ContentRouter.dataManager.onUpdate("linkparser");
        }
    }
}
