/*
 * Output bucket and prefix; as a data class, equality compares both values.
 */
package aws.sdk.kotlin.services.applicationcostprofiler.model

data class S3Location(val bucket: String? = null, val prefix: String? = null)
