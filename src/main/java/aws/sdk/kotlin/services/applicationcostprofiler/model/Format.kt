package aws.sdk.kotlin.services.applicationcostprofiler.model

/** A value the service sends that is not listed here is kept as [SdkUnknown]. */
sealed class Format(val value: String) {
    data object Csv : Format("CSV")
    data object Parquet : Format("PARQUET")
    class SdkUnknown(value: String) : Format(value)

    companion object {
        fun fromValue(value: String): Format = when (value) {
            "CSV" -> Csv
            "PARQUET" -> Parquet
            else -> SdkUnknown(value)
        }
    }
}
