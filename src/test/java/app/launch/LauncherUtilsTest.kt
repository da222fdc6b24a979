package app.launch

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class LauncherUtilsTest {

    private inline fun <reified E : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return
            throw e
        }
        fail("expected ${E::class.simpleName}")
    }

    @Test
    fun helpersDoWhatTheirCommentsSay() {
        // System properties: missing gives the default, a set value is checked for form and range.
        assertEquals(7, getSystemPropertyInt("launcher.test.missing", 7))
        System.setProperty("launcher.test.value", "5")
        assertEquals(5L, getSystemPropertyLong("launcher.test.value", 1))
        assertThrows<IllegalStateException> { getSystemPropertyInt("launcher.test.value", 1, max = 4) }
        System.setProperty("launcher.test.value", "five")
        assertThrows<IllegalStateException> { getSystemPropertyInt("launcher.test.value", 1) }

        // Coroutine start and resume: the block's result or failure reaches the completion.
        var result: Result<Int>? = null
        val double: suspend (Int) -> Int = { it * 2 }
        startCoroutineCancellable(double, 21, Continuation(EmptyCoroutineContext) { result = it })
        assertEquals(42, result!!.getOrThrow())
        val failing: suspend (Int) -> Int = { error("no $it") }
        startCoroutineCancellable(failing, 1, Continuation(EmptyCoroutineContext) { result = it })
        assertEquals("no 1", result!!.exceptionOrNull()!!.message)
        var handled: Throwable? = null
        val problem = RuntimeException("boom")
        handleCoroutineException(CoroutineExceptionHandler { _, e -> handled = e }, problem)
        assertSame(problem, handled)
        val job = Job()
        job.cancelJob()
        assertTrue(job.isCancelled)
        assertEquals(Result.failure<Int>(problem), unwrapResult<Int>(createFailure(problem).createCompletedState(null), Continuation(EmptyCoroutineContext) {}))
        assertThrows<RuntimeException> { createFailure(problem).throwOnFailure() }

        // Collections and numbers.
        assertEquals(listOf(1, 2), sequenceOf(1, 2).toList())
        val once = listOf(1).iterator().asSequence()
        once.toList()
        assertThrows<IllegalStateException> { once.toList() }
        assertArrayEquals(arrayOf(0, 2, 3), arrayOf(1, 2, 3).copyInto(arrayOf(0, 0, 0), 1, 1, 3))
        assertEquals(listOf(1, 3, 17, Int.MAX_VALUE), listOf(0, 2, 12, 1 shl 30).map { hashMapCapacity(it) })
        assertEquals(listOf(2, 1), listOf(positiveMod(-7, 3), positiveMod(7, 3)))
        assertEquals(16, 16.checkRadix())
        assertThrows<IllegalArgumentException> { 37.checkRadix() }
        assertEquals(listOf(0, -1, 1, -1), listOf(compareNullableValues<Int>(null, null), compareNullableValues(null, 1), compareNullableValues(1, null), compareNullableValues(1, 2)))
        assertTrue(isOneOrTwo(2) && !isOneOrTwo(3))

        // Characters and classes.
        assertTrue('a'.isSameChar('A', ignoreCase = true) && !'a'.isSameChar('A', ignoreCase = false))
        assertTrue(' '.isBlankChar() && '\u00A0'.isBlankChar() && !'x'.isBlankChar())
        assertEquals(java.lang.Integer::class.java, Int::class.getJavaObjectType())
        assertEquals(java.lang.Boolean::class.java, Boolean::class.getJavaObjectType())
        assertEquals(String::class.java, String::class.getJavaObjectType())
        assertEquals("LauncherUtilsTest", getClassSimpleName())
        val suppressed = RuntimeException("first")
        suppressed.addSuppressedException(suppressed)
        suppressed.addSuppressedException(problem)
        assertEquals(listOf(problem), suppressed.suppressed.toList())
    }
}
