package com.alravik.android.content.gup.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The reader's account as the user-profile service returns it. */
data class GupUser(
    @SerializedName("id") val id: String? = null,
    @SerializedName("anonymousId") val anonymousId: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("email") val email: String? = null,
    /** Ad targeting ids of the account. */
    @SerializedName("qqids") val qqids: List<String> = emptyList(),
    /** True once the reader signed in (not just an anonymous profile). */
    @SerializedName("authenticated") val isAuthenticated: Boolean = false,
) : Serializable {

    val commaSeparatedQqid: String
        get() = qqids.joinToString(",")

    /** The name the app greets the reader with: the first name, else the part of the email before "@". */
    val welcomeName: String?
        get() = firstName?.takeIf { it.isNotBlank() } ?: email?.substringBefore('@')?.takeIf { it.isNotBlank() }
}
