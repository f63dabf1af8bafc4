/*
 * Declares an empty abstract class with no fields or methods, so it cannot be instantiated
 * directly.
 */
package app.userinfo;

public abstract class UserInfoBase {
}
