/*
 * Holds typed references to a keyword-search view: an input field with a delete icon, a top bar,
 * two tab containers, a title, and two RecyclerViews, one for results and one for recent keywords.
 * Three variables, an adapter and two raw ArrayLists, are set through abstract setters that a
 * concrete subclass implements and read back from the m-prefixed fields. The static inflate and
 * bind overloads all reach ViewDataBinding with the same constant and a null component unless the
 * caller supplies one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.SearchKeywordAdapter;

import java.util.ArrayList;

public abstract class SearchKeywordBinding2 extends ViewDataBinding {
  public final ConstraintLayout clSearchKeywordTab;

  public final ConstraintLayout clSearchKeywordTabProgram;

  public final EditText etSearchKeywordInput;

  public final ImageView ivSearchKeywordDelete;

  public final ConstraintLayout llSearchKeywordTop;

  public final RecyclerView rvSearchKeyword;

  public final RecyclerView rvSearchKeywordRecentKeyword;

  public final TextView tvSearchKeywordTabProgram;

  public final TextView tvSearchKeywordTitle;

  /**
   * getRecentAdapter returns this field directly; it reads null until something assigns it.
   */
  public SearchKeywordAdapter mRecentAdapter;

  /**
   * Raw ArrayList, like mResultList: element types are not checked at compile time, so a wrong
   * element type shows up only when elements are read and cast.
   */
  public ArrayList mRecentKeywordList;

  public ArrayList mResultList;

  /**
   * Unlike MainPodcastRecommendationBinding and PodcastDetailInstagramBinding, which take the
   * component last, this constructor takes it first; adjacent arguments of the same type (two
   * ConstraintLayouts, two RecyclerViews, two TextViews) can be swapped without a compile error,
   * and 0 means no observable local fields are tracked.
   */
  public SearchKeywordBinding2(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clSearchKeywordTab,
      ConstraintLayout clSearchKeywordTabProgram, EditText etSearchKeywordInput,
      ImageView ivSearchKeywordDelete, ConstraintLayout llSearchKeywordTop,
      RecyclerView rvSearchKeyword, RecyclerView rvSearchKeywordRecentKeyword,
      TextView tvSearchKeywordTabProgram, TextView tvSearchKeywordTitle) {
    super(_bindingComponent, _root, 0);
    this.clSearchKeywordTab = clSearchKeywordTab;
    this.clSearchKeywordTabProgram = clSearchKeywordTabProgram;
    this.etSearchKeywordInput = etSearchKeywordInput;
    this.ivSearchKeywordDelete = ivSearchKeywordDelete;
    this.llSearchKeywordTop = llSearchKeywordTop;
    this.rvSearchKeyword = rvSearchKeyword;
    this.rvSearchKeywordRecentKeyword = rvSearchKeywordRecentKeyword;
    this.tvSearchKeywordTabProgram = tvSearchKeywordTabProgram;
    this.tvSearchKeywordTitle = tvSearchKeywordTitle;
  }

  /**
   * Implemented by a concrete subclass; each getter below only reads its m-prefixed field back.
   */
  public abstract void setRecentAdapter(SearchKeywordAdapter recentAdapter);

  public SearchKeywordAdapter getRecentAdapter() {
    return mRecentAdapter;
  }

  public abstract void setRecentKeywordList(ArrayList recentKeywordList);

  public ArrayList getRecentKeywordList() {
    return mRecentKeywordList;
  }

  public abstract void setResultList(ArrayList resultList);

  public ArrayList getResultList() {
    return mResultList;
  }

  public static SearchKeywordBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static SearchKeywordBinding2 inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Ends at inflateInternal with a null parent and attachToRoot false, so the caller must attach
    // the returned root view.
    return inflate(inflater, null);
  }

  @Deprecated
  public static SearchKeywordBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558559, root, attachToRoot, component);
  }

  @Deprecated
  public static SearchKeywordBinding2 inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558559, null, false, component);
  }

  public static SearchKeywordBinding2 bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchKeywordBinding2 bind(View view, Object component) {
    // Throws ClassCastException if the view is bound to another binding class; the constant must
    // match the one in both inflate overloads.
    return (SearchKeywordBinding2)ViewDataBinding.bind(component, view, 2131558559);
  }
}
