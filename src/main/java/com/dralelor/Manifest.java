/*
 * Holds the permission name used for push messages as a compile-time string constant.
 */
package com.dralelor;

@SuppressWarnings({"UnusedDeclaration", "ClassNameSameAsAncestorName"})
public final class Manifest {
	public static final class permission {
	    public static final String JPUSH_MESSAGE="com.dralelor.permission.JPUSH_MESSAGE";
	}
}
