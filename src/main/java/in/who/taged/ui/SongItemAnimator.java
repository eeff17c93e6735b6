/*
 * A DefaultItemAnimator subclass with no behaviour of its own.
 */
package in.who.taged.ui;

import android.support.v7.widget.DefaultItemAnimator;

public class SongItemAnimator extends DefaultItemAnimator {
}
