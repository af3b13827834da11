// Stand-in for the outside runtime's operation context: the serializers only pass it along.
package aws.smithy.kotlin.runtime.operation

class ExecutionContext
