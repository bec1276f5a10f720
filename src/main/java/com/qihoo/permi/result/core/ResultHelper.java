/*
 * Starts an activity for result from an activity or fragment and exposes the outcome as an
 * Observable. forActivity wraps the target in a Builder. start builds a Request, attaches a
 * ResultCallback that feeds the builder's PublishSubject, registers the request with
 * HolderActivity and launches the holder with the same id. The subject emits one Result and
 * completes, or errors. Because a PublishSubject does not replay, a subscriber only sees the
 * result if it subscribes before delivery, which happens after the holder finishes.
 */
package com.qihoo.permi.result.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class ResultHelper {

  public static void init(Application application) {
  }

  public static <T extends Activity> Builder<T> forActivity(T activity) {
    return new Builder<>(activity);
  }


  public static class Builder<T> {
    /**
     * Shared by every start call on this builder; once it has completed, later requests from the
     * same builder emit nothing.
     */
    final io.reactivex.subjects.PublishSubject<Result<T>> resultSubject = io.reactivex.subjects.PublishSubject.create();
    private T target;
    private final boolean isActivityTarget;
    /**
     * Used by findVisibleFragment to pick the receiving fragment by exact class.
     */
    final Class targetClass;

    public Builder(T target) {
      this.target = target;
      targetClass = target.getClass();
      isActivityTarget = target instanceof Activity;
    }

    public io.reactivex.Observable<Result<T>> start(Intent intent) {
      return startWithCallback(intent, null);
    }

    public io.reactivex.Observable<Result<T>> startWithCallback(
        Intent intent,
        PreResultCallback callback) {
      return startRequest(new Request(intent), callback);
    }

    private io.reactivex.Observable<Result<T>> startRequest(Request request, PreResultCallback callback) {
      // A target that is neither a FragmentActivity nor a Fragment, or a fragment whose
      // getActivity is null, leaves resultActivity null. Nothing is launched, and the returned
      // subject never emits.
      final FragmentActivity resultActivity;
      if (target instanceof FragmentActivity) {
        resultActivity = (FragmentActivity) target;
      } else if (target instanceof Fragment) {
        resultActivity = ((Fragment) target).getActivity();
      } else {
        resultActivity = null;
      }

      if (resultActivity != null) {
        ResultCallback resultCallback;
        // A fragment target is not captured: the result goes to whichever matching visible
        // fragment exists when the result is delivered.
        if (isActivityTarget) {
          resultCallback = activityResultCallback(resultActivity);
        } else {
          resultCallback = fragmentResultCallback(resultActivity);
        }
        request.setOnResult(resultCallback);
        request.setOnPreResult(callback);

        HolderActivity.register(request);

        Intent intent = request.intent();
        // Without an id on the request intent the holder gets "", and since register stored
        // nothing, it finishes with no result.
        String key="";
        if(null!=intent)
        {
          if(intent.hasExtra("activity_request_id"))
          {
            key = intent.getStringExtra("activity_request_id");
          }
        }
        Intent holderActivityIntent = new Intent(resultActivity,HolderActivity.class);
        holderActivityIntent.putExtra("activity_request_id",key);
        holderActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        resultActivity.startActivity(holderActivityIntent);
      }

      return resultSubject;
    }

    private ResultCallback activityResultCallback(
        final FragmentActivity activity
    ) {
      return new ResultCallback() {
        @Override public void onResult(int requestCode, int resultCode, Intent data) {
          if (activity == null) {
            return;
          }

          resultSubject.onNext(new Result<>(activity, requestCode,resultCode,data));
          resultSubject.onComplete();
        }

        @Override public void onError(Throwable t) {
          resultSubject.onError(t);
        }
      };
    }

    private ResultCallback fragmentResultCallback(
        final FragmentActivity resultActivity
    ) {
      return new ResultCallback() {
        @Override public void onResult(int requestCode, int resultCode, Intent data) {
          FragmentActivity activity = resultActivity;
          if (activity == null) {
            return;
          }

          FragmentManager fragmentManager = activity.getSupportFragmentManager();

          // If no matching visible fragment is found, nothing is emitted and the subject never
          // completes.
          Fragment callbackFragment =
              findVisibleFragment(fragmentManager.getFragments());
          if (callbackFragment != null) {
            resultSubject.onNext(new Result<>(callbackFragment, requestCode,resultCode,data));
            resultSubject.onComplete();
          }
        }

        @Override public void onError(Throwable t) {
          resultSubject.onError(t);
        }
      };
    }

    /**
     * This is a depth-first search. Each fragment is tested before its children, and children are
     * searched only when the fragment is added. For example, with [A invisible of the target
     * class, B holding visible C of the target class], A fails, A's children are searched, B
     * fails, and C is returned. Subclasses of targetClass do not match.
     */
    Fragment findVisibleFragment(List<Fragment> allFragments) {
      if (allFragments == null) {
        return null;
      }
      for (Fragment fragment : allFragments) {
        if (fragment != null
            && fragment.isVisible()
            && fragment.getClass() == targetClass) {
          return fragment;
        }

        if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager() != null) {
          Fragment childFragment = findVisibleFragment(
              fragment.getChildFragmentManager().getFragments());
          if (childFragment != null) {
            return childFragment;
          }
        }
      }
      return null;
    }
  }
}
