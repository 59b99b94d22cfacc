/*
 * Collects independent static helpers that share no mutable state. They build TaskRecords from
 * futures, callables or suppliers, and route coroutine exceptions to a context handler or the
 * default implementation. Other helpers decode padded Base64, turn Gson output into maps or string
 * lists, and fetch or create a ViewModel's coroutine scope. The rest concatenate and XOR bytes,
 * and detect the device ABI from the first native library's ELF header, falling back to system
 * properties. Results and diagnostics from ABI detection go to the given EventLogger.
 */
package app.security;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import adsinternal.PatternFilenameFilter;
import adsinternal.TaskRecord;
import adsinternal.EventLogger;
import adsinternal.ThrowingSupplier;
import adsinternal.ListenableFuture;
import adsinternal.TaskKind;
import adsinternal.ListeningExecutorService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import adsinternal.CallableAdapter;

import coroutines.CoroutineScope;
import coroutines.JobImpl;
import coroutines.CoroutineExceptionHandler;
import coroutines.CoroutineExceptionHandlerImplKt;

import app.coroutine.HandlerContext;

import kotlin.coroutines.CoroutineContext;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public class SecurityUtilsKt {
    /**
     * detectAbi returns one of these four codes or 1 for unsupported; inside it, 1000 means not
     * yet determined.
     */
    private static final int ABI_ARM = 3;
    private static final int ABI_ARM64 = 6;
    private static final int ABI_X86 = 5;
    private static final int ABI_X86_64 = 7;

    public static final <O> TaskRecord createTask(ListenableFuture<O> future, Object tag, TaskKind type) {
        // The record wraps the given future with CREATED status and an empty list; the tag and
        // type are stored as passed.
        return new TaskRecord(type, tag, TaskKind.CREATED, Collections.emptyList(), future);
    }

    public static final <O> TaskRecord createTaskFromCallable(Callable<O> callable, ListeningExecutorService executor, Object tag, TaskKind type) {
        // The callable is submitted right away, so it may start running before the record is
        // returned.
        return new TaskRecord(type, tag, TaskKind.CREATED, Collections.emptyList(), executor.submit(callable));
    }

    public static final TaskRecord createTaskFromFunction(ThrowingSupplier function, ListeningExecutorService executor, Object tag, TaskKind type) {
        // CallableAdapter turns the supplier into a Callable, and the callable path does the rest.
        return SecurityUtilsKt.createTaskFromCallable(new CallableAdapter(function), executor, tag, type);
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable th) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            // A context with no handler falls through to handleCoroutineExceptionImpl with the original
            // throwable.
            if (handler != null) {
                handler.handleException(context, th);
                return;
            }
        } catch (Throwable throwable) {
            // If the handler throws something other than th, a RuntimeException caused by that
            // failure replaces th, and th is added to it as suppressed.
            if (th != throwable) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", throwable);
                ExceptionsKt.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
            // Reached both when the handler rethrew th itself, which is passed on unchanged, and
            // when it failed some other way; either way the fallback runs once and the method
            // returns.
            CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, th);
            return;
        }
        CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, th);
    }

    // Drops four characters at each end, then Base64-decodes the rest.
    public static final String decodeBase64Payload(String encoded) {
        Intrinsics.checkNotNullParameter(encoded, "<this>");
        // Eight or fewer characters would leave nothing between the trimmed ends, so the result is
        // empty. For example, "abcdSGk=wxyz" keeps "SGk=", which decodes to "Hi". Invalid Base64
        // in the middle makes the decoder throw IllegalArgumentException, which is not caught
        // here.
        if (encoded.length() > 8) {
            String payload = encoded.substring(4, encoded.length() - 4);
            Intrinsics.checkNotNullExpressionValue(payload, "this as java.lang.String…ing(startIndex, endIndex)");
            byte[] decoded = Base64.getDecoder().decode(payload);
            Intrinsics.checkNotNullExpressionValue(decoded, "getDecoder().decode(str)");
            return new String(decoded, Charsets.UTF_8);
        }
        return "";
    }

    public static final void logAbiDebugInfo(byte[] elfHeader, String debugInfo, Context context, EventLogger logger) {
        // Builds one semicolon-separated report, such as
        // "os.arch:aarch64;supported_abis:[arm64-v8a];CPU_ABI:arm64-v8a;CPU_ABI2:;", and appends
        // ELF and dbg sections only when those arguments are non-null.
        StringBuilder builder = new StringBuilder("os.arch:");
        builder.append(System.getProperty("os.arch"));
        builder.append(";");
        try {
            // SUPPORTED_ABIS is read by reflection, and a failed lookup just leaves that section
            // out of the report.
            Object supportedAbis = Build.class.getField("SUPPORTED_ABIS").get(null);
            if (supportedAbis != null) {
                String abiList = Arrays.toString((String[]) supportedAbis);
                builder.append("supported_abis:");
                builder.append(abiList);
                builder.append(";");
            }
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        builder.append("CPU_ABI:");
        builder.append(Build.CPU_ABI);
        builder.append(";");
        builder.append("CPU_ABI2:");
        builder.append(Build.CPU_ABI2);
        builder.append(";");
        if (elfHeader != null) {
            builder.append("ELF:");
            builder.append(Arrays.toString(elfHeader));
            builder.append(";");
        }
        if (debugInfo != null) {
            builder.append("dbg:");
            builder.append(debugInfo);
            builder.append(";");
        }
        logger.logEvent(4007, builder.toString());
    }

    public static final Map<String, Object> parseJsonToMap(String json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        try {
            // Gson parses into a HashMap, so JSON numbers arrive as Double: {"a":1} maps "a" to
            // 1.0. Empty input gives null, the not-null check throws, and the catch returns an
            // empty map; so does malformed or non-object JSON.
            HashMap parsed = new Gson().fromJson(json, HashMap.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "mp");
            Intrinsics.checkNotNullParameter(parsed, "map");
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) parsed.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // Null values are dropped and keys are stringified; the LinkedHashMap keeps
                    // the order the parsed map iterates in.
                    result.put(String.valueOf(entry.getKey()), value);
                }
            }
            return result;
        } catch (Exception ignored) {
            return new LinkedHashMap<>();
        }
    }

    public static final List<String> parseJsonToList(String json) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        ArrayList<String> values = new ArrayList<>();
        try {
            // Each element's toString is kept. A null element throws inside the loop, and the
            // catch keeps what was added so far: ["a",null,"b"] gives ["a"]. Empty or malformed
            // input gives an empty list.
            for (Object value : new Gson().fromJson(json, ArrayList.class)) {
                values.add(value.toString());
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    public static boolean isTransientCode(int code) {
        // Only codes 3, 5, 6 and 7 return true; for example, code 4 shifts to 3 and returns false.
        int shifted = code - 1;
        return shifted == 2 || shifted == 4 || shifted == 5 || shifted == 6;
    }

    public static final CoroutineScope getViewModelCoroutineScope(ViewModel viewModel) {
        // A scope already stored under this tag key is reused. Otherwise a new job is combined
        // with the immediate main dispatcher, and setTagIfAbsent returns whichever scope is stored
        // first, so concurrent callers end up with the same one.
        CoroutineScope scope = (CoroutineScope) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (scope != null) {
            return scope;
        }
        JobImpl job = new JobImpl(null);
        CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus(job, HandlerContext.Main.getImmediate());
        Object tag = viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new androidx.lifecycle.CloseableCoroutineScope(context));
        Intrinsics.checkNotNullExpressionValue(tag, "setTagIfAbsent(\n        …Main.immediate)\n        )");
        return (CoroutineScope) tag;
    }

    public static byte[] concatenateBytes(byte[]... arrays) throws GeneralSecurityException {
        int total = 0;
        for (byte[] array : arrays) {
            int length = array.length;
            // Comparing against MAX_VALUE minus length keeps the check itself from overflowing.
            // For lengths 3 and 2 the total is 5, and the second array is copied at offset 3.
            if (total > Integer.MAX_VALUE - length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] array : arrays) {
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }

    public static final int detectAbi(Context context, EventLogger logger) {
        // Looks in the "lib" folder under the app's data directory.
        File libDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
        int abi = 1000;
        if (!libDir.exists()) {
            logger.logEvent(5017, "No lib/");
        } else {
            // Only names ending in .so match, ignoring case, and only the first file returned is
            // read; File.listFiles promises no order.
            File[] libraries = libDir.listFiles(new PatternFilenameFilter(Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE)));
            if (libraries != null && libraries.length != 0) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(libraries[0]);
                    try {
                        byte[] header = new byte[20];
                        // A read that returns fewer than the 20 header bytes marks the ABI
                        // unsupported.
                        if (fileInputStream.read(header) != 20) {
                            abi = 1;
                        } else {
                            byte[] machine = new byte[2];
                            // Byte 5 is the ELF data encoding (2 = big-endian); bytes 18-19 hold e_machine.
                            if (header[5] == 2) {
                                logAbiDebugInfo(header, null, context, logger);
                                abi = 1;
                            } else {
                                // e_machine is little-endian in the file, so bytes 19 and 18 are
                                // swapped for ByteBuffer's big-endian read. For example, bytes B7
                                // 00 become 0x00B7, which is 183 (ELF EM_AARCH64) and maps to
                                // ARM64. Under the ELF standard, 3 is EM_386, 40 is EM_ARM and 62
                                // is EM_X86_64.
                                machine[0] = header[19];
                                machine[1] = header[18];
                                short machineType = ByteBuffer.wrap(machine).getShort();
                                if (machineType != 3) {
                                    if (machineType != 40) {
                                        if (machineType != 62) {
                                            if (machineType != 183) {
                                                abi = 1;
                                                logAbiDebugInfo(header, null, context, logger);
                                            } else {
                                                abi = ABI_ARM64;
                                            }
                                        } else {
                                            abi = ABI_X86_64;
                                        }
                                    } else {
                                        abi = ABI_ARM;
                                    }
                                } else {
                                    abi = ABI_X86;
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // A close failure is added as suppressed to the original error,
                        // and the original is rethrown.
                        try {
                            fileInputStream.close();
                        } catch (Throwable closeError) {
                            ExceptionsKt.addSuppressed(error, closeError);
                        }
                        throw error;
                    }
                    // On the normal path the stream is closed here; an IOException from opening,
                    // reading or closing is logged and marks the ABI unsupported.
                    fileInputStream.close();
                } catch (IOException e) {
                    logAbiDebugInfo(null, e.toString(), context, logger);
                    abi = 1;
                }
            } else {
                logger.logEvent(5017, "No .so");
            }
        }
        // Only reached with 1000 still set, meaning no lib folder or no .so file, since every
        // header outcome sets some other value.
        if (abi == 1000) {
            HashSet knownArchs = new HashSet(Arrays.asList("i686", "armv71"));
            String cpuArch = System.getProperty("os.arch");
            // os.arch is kept only when it is exactly "i686" or "armv71". Anything else is
            // replaced by the first SUPPORTED_ABIS entry, or else by CPU_ABI, or else by CPU_ABI2.
            if (TextUtils.isEmpty(cpuArch) || !knownArchs.contains(cpuArch)) {
                String[] supportedAbis = null;
                try {
                    supportedAbis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                } catch (NoSuchFieldException e) {
                    // Reflection failures are logged and fall through to the Build.CPU_ABI fields.
                    logger.logException(2024, 0L, e);
                } catch (IllegalAccessException e) {
                    logger.logException(2024, 0L, e);
                }
                if (supportedAbis != null && supportedAbis.length > 0) {
                    cpuArch = supportedAbis[0];
                } else {
                    cpuArch = Build.CPU_ABI;
                    if (cpuArch == null) {
                        cpuArch = Build.CPU_ABI2;
                    }
                }
            }
            // Matching ignores case. For example, os.arch "aarch64" is not kept, so
            // SUPPORTED_ABIS[0] "arm64-v8a" is used and maps to 6. Unknown names are logged and
            // give 1.
            if (TextUtils.isEmpty(cpuArch)) {
                logAbiDebugInfo(null, "Empty dev arch", context, logger);
                abi = 1;
            } else if (cpuArch.equalsIgnoreCase("i686") || cpuArch.equalsIgnoreCase("x86")) {
                abi = ABI_X86;
            } else if (cpuArch.equalsIgnoreCase("x86_64")) {
                abi = ABI_X86_64;
            } else if (cpuArch.equalsIgnoreCase("arm64-v8a")) {
                abi = ABI_ARM64;
            } else if (cpuArch.equalsIgnoreCase("armeabi-v7a") || cpuArch.equalsIgnoreCase("armv71")) {
                abi = ABI_ARM;
            } else {
                abi = 1;
                logAbiDebugInfo(null, cpuArch, context, logger);
            }
        }
        // The name logged as event 5018 mirrors the code: 1 gives "UNSUPPORTED", 3 gives "ARM7", 5
        // gives "X86", 6 gives "ARM64" and 7 gives "X86_64".
        String abiName = "UNSUPPORTED";
        if (abi != 1) {
            if (abi != ABI_ARM) {
                if (abi != ABI_X86) {
                    if (abi != ABI_ARM64) {
                        abiName = ABI_X86_64 != abi ? "null" : "X86_64";
                    } else {
                        abiName = "ARM64";
                    }
                } else {
                    abiName = "X86";
                }
            } else {
                abiName = "ARM7";
            }
        }
        logger.logEvent(5018, abiName);
        return abi;
    }

    public static final byte[] xorBytes(byte[] x, int xOffset, byte[] y, int yOffset, int length) {
        // The check is written as subtraction. With x of length 10 and xOffset 4, length 6 passes
        // (10 - 6 = 4) but length 7 throws (3 < 4).
        if (x.length - length < xOffset || y.length - length < yOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (x[index + xOffset] ^ y[index + yOffset]);
        }
        return result;
    }

    public static final void xorBuffers(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
        // The loop reads through x and y and writes into output, so all three positions advance by
        // length; a length of 0 leaves them unchanged.
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int index = 0; index < length; index++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }

    public static final byte[] xorSameLength(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // Both arrays are XORed in full from offset 0, so the equal-length check is the only
        // precondition.
        return SecurityUtilsKt.xorBytes(x, 0, y, 0, x.length);
    }
}
