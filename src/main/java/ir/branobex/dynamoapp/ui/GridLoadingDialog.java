/*
 * Retry dialog shown when a grid page request returns text instead of JSON.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class GridLoadingDialog extends RetryDialog {
        final GridDataCallback owner;

        GridLoadingDialog(GridDataCallback gridDataCallback, Request request, FragmentActivity activity, String cachedResponseText, ResponseListener listener) {
            super(request, activity, cachedResponseText, listener);
            owner=gridDataCallback;
        }


        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // Clearing loading lets the scroll listener request a page again. The page counter
            // keeps its increased value, so the next request asks for the page after it.
            owner.fragment.loading=false;
        }
    }
