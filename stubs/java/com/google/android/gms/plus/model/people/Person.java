// Stand-in for Google+ Person (play-services-plus, not served here): the element type of PersonBuffer; no person is ever loaded.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
