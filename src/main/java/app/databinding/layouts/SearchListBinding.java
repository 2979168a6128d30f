/*
 * Keeps only the root ConstraintLayout of a search list layout. The search icon, results
 * RecyclerView, text view and SearchView passed in are not stored, so they must be looked up from
 * the root if they are needed.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView searchIcon, RecyclerView searchRecyclerView,
      TextView searchTextView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
