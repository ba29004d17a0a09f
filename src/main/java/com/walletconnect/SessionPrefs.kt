/*
 * Singleton wrapper over one SharedPreferences store holding the user's session and profile
 * values. Getters read from mPrefs on each access, and each setter writes one key through the
 * shared mPrefsEditor and commits at once. Both fields must be assigned before any member is used,
 * and the login state is derived from the stored access token rather than kept under a key of its
 * own.
 */
package com.walletconnect

import android.content.SharedPreferences

object SessionPrefs {

    /**
     * Both lateinit fields start unassigned, so touching either before setup throws
     * UninitializedPropertyAccessException; the getters see setter writes only if the editor came
     * from mPrefs.
     */
    lateinit var mPrefs: SharedPreferences
    lateinit var mPrefsEditor: SharedPreferences.Editor

    /**
     * A missing key yields the empty-string default, so string getters return "" for anything
     * never set.
     */
    val walletApp: String
        get() = mPrefs.getString("wallet_app", "")!!

    val primaryWalletType: String
        get() = mPrefs.getString("primary_wallet_type", "")!!

    val grantType: String
        get() = mPrefs.getString("grant_type", "")!!

    val accessToken: String
        get() = mPrefs.getString("access_token", "")!!

    /**
     * Returns 0 when no id was ever stored.
     */
    val userId: Int
        get() = mPrefs.getInt("user_id", 0)

    val signInProvider: String
        get() = mPrefs.getString("signin_provider", "")!!

    /**
     * The fallback depends on the token: with no stored name, a blank access token gives "Login"
     * and a non-blank one gives "Logged User"; a stored name is returned as is.
     */
    val fullname: String
        get() = mPrefs.getString("fullname", if (!isLoggedIn) "Login" else "Logged User")!!

    val email: String
        get() = mPrefs.getString("email", "")!!

    val isCreator: Boolean
        get() = mPrefs.getBoolean("is_creator", false)

    val image: String
        get() = mPrefs.getString("image", "")!!

    /**
     * Logged in means the stored access token has at least one non-whitespace character; a token
     * of only spaces counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = accessToken.isNotBlank()

    fun setWalletApp(walletApp: String) {
        mPrefsEditor.putString("wallet_app", walletApp)
        // commit writes synchronously before returning, so the next getter sees the new value;
        // because each setter commits separately, updating several keys means several writes.
        mPrefsEditor.commit()
    }

    fun setPrimaryWalletType(walletType: String) {
        mPrefsEditor.putString("primary_wallet_type", walletType)
        mPrefsEditor.commit()
    }

    fun setGrantType(grantType: String) {
        mPrefsEditor.putString("grant_type", grantType)
        mPrefsEditor.commit()
    }

    fun setScope(scope: String) {
        mPrefsEditor.putString("scope", scope)
        mPrefsEditor.commit()
    }

    fun setTokenExpireTime(expireTime: Long) {
        // Stores an absolute time in epoch seconds, not the duration: if the clock reads 5,000 s
        // and expireTime is 3,600, the saved value is 8,600.
        mPrefsEditor.putLong("token_expire_time", System.currentTimeMillis() / 1000 + expireTime)
        mPrefsEditor.commit()
    }

    fun setRefreshToken(refreshToken: String) {
        mPrefsEditor.putString("refresh_token", refreshToken)
        mPrefsEditor.commit()
    }

    fun setAccessToken(accessToken: String) {
        // A blank token here makes isLoggedIn false and switches the fullname fallback to "Login".
        mPrefsEditor.putString("access_token", accessToken)
        mPrefsEditor.commit()
    }

    fun setUserId(id: Int) {
        mPrefsEditor.putInt("user_id", id)
        mPrefsEditor.commit()
    }

    fun setFirstSignup(firstSignup: Boolean) {
        mPrefsEditor.putBoolean("first_signup", firstSignup)
        mPrefsEditor.commit()
    }

    fun setSigninProvider(signinProvider: String) {
        mPrefsEditor.putString("signin_provider", signinProvider)
        mPrefsEditor.commit()
    }

    fun setWalletAddress(walletAddress: String) {
        mPrefsEditor.putString("wallet_address", walletAddress)
        mPrefsEditor.commit()
    }

    fun setSlug(slug: String) {
        mPrefsEditor.putString("slug", slug)
        mPrefsEditor.commit()
    }

    fun setFullname(fullname: String) {
        mPrefsEditor.putString("fullname", fullname)
        mPrefsEditor.commit()
    }

    fun setEmail(email: String?) {
        mPrefsEditor.putString("email", email)
        mPrefsEditor.commit()
    }

    fun setPhone(phone: String?) {
        mPrefsEditor.putString("phone", phone)
        mPrefsEditor.commit()
    }

    fun setCreator(creator: Boolean) {
        mPrefsEditor.putBoolean("is_creator", creator)
        mPrefsEditor.commit()
    }

    fun setImage(image: String) {
        mPrefsEditor.putString("image", image)
        mPrefsEditor.commit()
    }

    fun setBio(bio: String) {
        mPrefsEditor.putString("bio", bio)
        mPrefsEditor.commit()
    }

    fun setCoverImage(coverImage: String) {
        mPrefsEditor.putString("cover_image", coverImage)
        mPrefsEditor.commit()
    }


    // The short names the screens of app/ui call (cb9 is this object, AppScreenAliases.kt), each delegating to the member above.
    val b: SharedPreferences get() = mPrefs
    fun c(): String = fullname
    fun e(): String = primaryWalletType
    fun g(): Int = userId
    fun h(): String = image
    fun k(): Boolean = isLoggedIn
    fun y(id: Int) = setUserId(id)
    fun o(fullname: String) = setFullname(fullname)
    fun m(email: String?) = setEmail(email)
    fun q(phone: String?) = setPhone(phone)
    fun r(walletType: String) = setPrimaryWalletType(walletType)
    fun v(bio: String) = setBio(bio)
    fun w(coverImage: String) = setCoverImage(coverImage)
    fun x(creator: Boolean) = setCreator(creator)
    fun z(image: String) = setImage(image)
    fun B(slug: String) = setSlug(slug)
    fun C(walletAddress: String) = setWalletAddress(walletAddress)

    // More short names that first-commit lines call on cb9, each delegating to the member above.
    val c: SharedPreferences.Editor get() = mPrefsEditor
    fun l(accessToken: String) = setAccessToken(accessToken)
    fun s(refreshToken: String) = setRefreshToken(refreshToken)
    fun u(expireTime: Long) = setTokenExpireTime(expireTime)
    fun A(scope: String) = setScope(scope)
    fun D(walletApp: String) = setWalletApp(walletApp)
    fun p(grantType: String) = setGrantType(grantType)
    fun t(signinProvider: String) = setSigninProvider(signinProvider)
    fun n(firstSignup: Boolean) = setFirstSignup(firstSignup)
}
