// Stand-in for the uni-app runtime that hosts this plug-in: the annotation marking a required JSON field.
package io.dcloud.uts

annotation class JsonNotNull
