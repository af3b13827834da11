// Stand-in for the outside runtime's timestamp formats.
package aws.smithy.kotlin.runtime.time

enum class TimestampFormat { EPOCH_SECONDS }
