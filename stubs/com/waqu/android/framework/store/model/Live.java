/* Stand-in for the maker's framework (not served): type only, nothing reads it. */
package com.waqu.android.framework.store.model;

public class Live {
}
