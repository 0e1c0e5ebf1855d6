// Stand-in for the maker's app library, which is not available here.
package com.telbero.android.lib.push;

/** Marks a component that handles push messages. It has no members. */
public interface PushHandler {
}
