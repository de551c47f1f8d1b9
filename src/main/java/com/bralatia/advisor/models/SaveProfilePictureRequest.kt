/*
 * Mutable request body carrying a user id with profile picture data and file type.
 */
package com.bralatia.advisor.models

data class SaveProfilePictureRequest(
    var FileType: String?,
    var PictureData: String?,
    var Picture: String?,
    var UserId: Int?
) {

}
