/*
 * Holds the Flutter method-channel result that a reply is sent through.
 */
package app.results

import io.flutter.plugin.common.MethodChannel

class ResultSink(val result: MethodChannel.Result)
