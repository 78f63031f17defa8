/*
 * Holds the versions, file path and class id of one version incompatibility as an immutable data
 * record with value equality.
 */
package app.lambdas

import names.ClassId
import versions.VersionNumber

data class IncompatibleVersionErrorData(
    val actualVersion: Any?,
    val compilerVersion: Any?,
    val languageVersion: VersionNumber?,
    val expectedVersion: VersionNumber?,
    val filePath: String,
    val classId: ClassId
) {

}
