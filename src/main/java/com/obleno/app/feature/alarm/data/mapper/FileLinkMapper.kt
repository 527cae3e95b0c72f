/*
 * Maps a remote FileLinkResource to a domain FileLink, keeping only its link.
 */
package com.obleno.app.feature.alarm.data.mapper

import com.obleno.app.common.data.remote.resource.FileLinkResource
import com.obleno.app.feature.alarm.domain.model.FileLink

class FileLinkMapper {

    fun toDomain(resource: FileLinkResource): FileLink =
        FileLink(link = resource.link)
}
