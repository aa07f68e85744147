// Stand-in for Play services' OnCompleteListener: Play services can't be had here; called by the stand-in tasks when they end.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
