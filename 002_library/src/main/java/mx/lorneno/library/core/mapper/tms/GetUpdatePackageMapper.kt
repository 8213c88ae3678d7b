/*
 * Translates TMS update package data between library and domain models. The query for a package
 * goes from library to domain unchanged, while the downloaded package and its install descriptor
 * come back from domain to library. The descriptor mappers form a chain: the
 * update-package-install wrapper maps its install, install maps general, general maps content, and
 * content maps each component. Below the wrapper, a null part stays null at every level instead of
 * failing.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.GetOpenpayUpdatePackage
import mx.lorneno.library.core.model.tms.OpenpayTMSComponentInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSContentInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSGeneralInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSPackageInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSUpdatePackageInstall
import mx.lorneno.library.core.model.tms.OpenpayUpdatePackage
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSComponentInstall
import mx.lorneno.library.domain.tms.TMSContentInstall
import mx.lorneno.library.domain.tms.TMSGeneralInstall
import mx.lorneno.library.domain.tms.TMSPackageInstall
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall

/**
 * Credentials, serial number and bytesRange pass through as given, and nothing here checks or
 * reformats them.
 */
internal fun GetOpenpayUpdatePackage.mapToDomainModel(): GetUpdatePackage {
    return GetUpdatePackage(
        currentVersion = this.currentVersion,
        browser = this.browser,
        serialNumber = this.serialNumber,
        idPos = this.idPos,
        passwordPos = this.passwordPos,
        bytesRange = this.bytesRange,
        terminalModel = this.terminalModel,
    )
}

internal fun TMSUpdatePackage.mapToLibraryModel(): OpenpayUpdatePackage {
    return OpenpayUpdatePackage(binaryFile = this.binaryFile)
}

/**
 * install is mapped without a safe call, so this level needs a non-null install, while the levels
 * beneath it accept nulls.
 */
internal fun TMSUpdatePackageInstall.mapToLibraryModel(): OpenpayTMSUpdatePackageInstall {
    return OpenpayTMSUpdatePackageInstall(
        install = this.install.mapToLibraryModel(),
    )
}

internal fun TMSPackageInstall.mapToLibraryModel(): OpenpayTMSPackageInstall {
    return OpenpayTMSPackageInstall(general = this.general?.mapToLibraryModel())
}

/**
 * content uses a safe call, so a descriptor without content maps to one with null content.
 */
internal fun TMSGeneralInstall.mapToLibraryModel(): OpenpayTMSGeneralInstall {
    return OpenpayTMSGeneralInstall(
        doctype = this.doctype,
        version = this.version,
        copyright = this.copyright,
        target = this.target,
        profilename = this.profilename,
        content = this.content?.mapToLibraryModel(),
    )
}

/**
 * A null component list stays null rather than becoming empty, an empty list maps to an empty
 * list, and element order is kept.
 */
internal fun TMSContentInstall.mapToLibraryModel(): OpenpayTMSContentInstall {
    return OpenpayTMSContentInstall(
        zipBrow = this.zipBrow,
        zipApp = this.zipApp,
        numMerchants = this.numMerchants,
        zipDllbin = this.zipDllbin,
        component = this.component?.map { it.mapToLibraryModel() },
    )
}

/**
 * This is the leaf of the chain: type, version and codeName are copied with no further nesting.
 */
internal fun TMSComponentInstall.mapToLibraryModel(): OpenpayTMSComponentInstall {
    return OpenpayTMSComponentInstall(
        type = this.type,
        version = this.version,
        codeName = this.codeName,
    )
}
