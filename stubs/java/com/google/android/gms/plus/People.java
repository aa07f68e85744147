// Stand-in for Google+ People (play-services-plus, not served here and a retired service): only the result type the app's
// ResultCallback names; nothing ever loads people.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.PersonBuffer;

public interface People {

    interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }
}
