package com.kk.jd.browser2.adapter;

import android.view.View;

/**
 * Passes every click on to the owning adapter's openSuggestion, along with the adapter itself.
 */
final class ForwardingClickListener implements View.OnClickListener {
   final SearchHistoryAdapter owner;
   
    ForwardingClickListener(SearchHistoryAdapter owner) {
  
   this.owner=owner;
    }


   @Override
   public final void onClick(View view) {
        SearchHistoryAdapter.openSuggestion(owner,view);
    }
}
