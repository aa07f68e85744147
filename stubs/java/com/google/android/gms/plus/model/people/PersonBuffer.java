// Stand-in for Google+ PersonBuffer (play-services-plus, not served here): no people are ever loaded.
package com.google.android.gms.plus.model.people;

public abstract class PersonBuffer {

    public abstract int getCount();

    public abstract Person get(int position);

    public abstract void release();
}
