package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for activity_upload_task.
 */
public final class ActivityUploadTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView uploadingTitle;

  @NonNull
  public final TextView taskEmpty;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final View taskFooter;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyUploadBtn;

  public ActivityUploadTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView uploadingTitle,
      @NonNull TextView taskEmpty, @NonNull RecyclerView taskList, @NonNull View taskFooter,
      @NonNull TextView fileTitle, @NonNull RecyclerView fileList,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyUploadBtn) {
    this.rootView = rootView;
    this.uploadingTitle = uploadingTitle;
    this.taskEmpty = taskEmpty;
    this.taskList = taskList;
    this.taskFooter = taskFooter;
    this.fileTitle = fileTitle;
    this.fileList = fileList;
    this.emptyLayout = emptyLayout;
    this.emptyUploadBtn = emptyUploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uploading_title;
      TextView uploadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadingTitle == null) {
        break missingId;
      }

      id = R.id.task_empty;
      TextView taskEmpty = ViewBindings.findChildViewById(rootView, id);
      if (taskEmpty == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.task_footer;
      View taskFooter = ViewBindings.findChildViewById(rootView, id);
      if (taskFooter == null) {
        break missingId;
      }

      id = R.id.file_title;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_upload_btn;
      TextView emptyUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyUploadBtn == null) {
        break missingId;
      }

      return new ActivityUploadTaskBinding((LinearLayout) rootView, uploadingTitle, taskEmpty,
          taskList, taskFooter, fileTitle, fileList, emptyLayout, emptyUploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
