/* Stand-in for the maker's framework (not served): base of every content class. */
package com.waqu.android.framework.lib.data;

import java.io.Serializable;

public class DataContent implements Serializable {
}
