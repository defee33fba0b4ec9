/*
 * Holds typed references to the views of a book entry rooted at a ConstraintLayout: cover, name,
 * author and state labels, a back button, and two constraint Groups with their labels for a listen
 * action and a read action. bind finds each child by id in a fixed order, stops at the first null
 * and throws a NullPointerException ending with that id's resource name, otherwise passing every
 * view to the constructor, which only stores them. Both rootView and container end up as the root
 * view itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class BookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final SongTiTextView_New bookAuthorTv;

  @NonNull
  public final SimpleDraweeView bookCoverIv;

  @NonNull
  public final SongTiTextView_New bookNameTv;

  @NonNull
  public final SongTiTextView_New bookStateTv;

  /**
   * A Group draws nothing itself; setting its visibility applies to the views it references, so
   * the listen views can be shown or hidden together.
   */
  @NonNull
  public final Group listenBookGroup;

  @NonNull
  public final TextView listenBookNowTv;

  @NonNull
  public final SongTiTextView_New listenBookNowTxt;

  /**
   * Plays the same role for the read views as listenBookGroup does for the listen views.
   */
  @NonNull
  public final Group readBookGroup;

  @NonNull
  public final TextView readBookNowTv;

  @NonNull
  public final SongTiTextView_New readBookNowTxt;

  /**
   * bind sets this to the root, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  public BookItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull SongTiTextView_New bookAuthorTv, @NonNull SimpleDraweeView bookCoverIv,
      @NonNull SongTiTextView_New bookNameTv, @NonNull SongTiTextView_New bookStateTv,
      @NonNull Group listenBookGroup, @NonNull TextView listenBookNowTv,
      @NonNull SongTiTextView_New listenBookNowTxt, @NonNull Group readBookGroup,
      @NonNull TextView readBookNowTv, @NonNull SongTiTextView_New readBookNowTxt,
      @NonNull ConstraintLayout container) {
    // Stores references only; the null checks live in bind.
    this.rootView = rootView;
    this.backIv = backIv;
    this.bookAuthorTv = bookAuthorTv;
    this.bookCoverIv = bookCoverIv;
    this.bookNameTv = bookNameTv;
    this.bookStateTv = bookStateTv;
    this.listenBookGroup = listenBookGroup;
    this.listenBookNowTv = listenBookNowTv;
    this.listenBookNowTxt = listenBookNowTxt;
    this.readBookGroup = readBookGroup;
    this.readBookNowTv = readBookNowTv;
    this.readBookNowTxt = readBookNowTxt;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a root that is a ConstraintLayout, because both casts below assume it.
   */
  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is written before each lookup, so a break leaves it on the failing id; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.book_author_tv;
      SongTiTextView_New bookAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthorTv == null) {
        break missingId;
      }

      id = R.id.book_cover_iv;
      SimpleDraweeView bookCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverIv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      SongTiTextView_New bookNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_state_tv;
      SongTiTextView_New bookStateTv = ViewBindings.findChildViewById(rootView, id);
      if (bookStateTv == null) {
        break missingId;
      }

      id = R.id.listen_book_group;
      // Groups are found by id like any other child view.
      Group listenBookGroup = ViewBindings.findChildViewById(rootView, id);
      if (listenBookGroup == null) {
        break missingId;
      }

      id = R.id.listen_book_now_tv;
      TextView listenBookNowTv = ViewBindings.findChildViewById(rootView, id);
      if (listenBookNowTv == null) {
        break missingId;
      }

      id = R.id.listen_book_now_txt;
      SongTiTextView_New listenBookNowTxt = ViewBindings.findChildViewById(rootView, id);
      if (listenBookNowTxt == null) {
        break missingId;
      }

      id = R.id.read_book_group;
      Group readBookGroup = ViewBindings.findChildViewById(rootView, id);
      if (readBookGroup == null) {
        break missingId;
      }

      id = R.id.read_book_now_tv;
      TextView readBookNowTv = ViewBindings.findChildViewById(rootView, id);
      if (readBookNowTv == null) {
        break missingId;
      }

      id = R.id.read_book_now_txt;
      SongTiTextView_New readBookNowTxt = ViewBindings.findChildViewById(rootView, id);
      if (readBookNowTxt == null) {
        break missingId;
      }

      // Casting after the last lookup means a root of another type throws ClassCastException only
      // once every id was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast again rather than reusing container; both arguments are the same object.
      return new BookItemBinding((ConstraintLayout) rootView, backIv, bookAuthorTv, bookCoverIv,
          bookNameTv, bookStateTv, listenBookGroup, listenBookNowTv, listenBookNowTxt, readBookGroup,
          readBookNowTv, readBookNowTxt, container);
    }
    // Example: if book_state_tv is absent, id holds its id here and getResourceName returns its
    // package:type/entry name, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
