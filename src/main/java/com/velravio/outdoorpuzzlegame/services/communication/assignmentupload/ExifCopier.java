package com.velravio.outdoorpuzzlegame.services.communication.assignmentupload;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the EXIF attributes of one JPEG onto another, for example onto a re-encoded photo.
 */
public class ExifCopier {

    /**
     * Every tag name ExifInterface knows, read from its public TAG_* constants.
     */
    private static final List<String> TAGS = exifTags();

    /**
     * Offsets into the source file's own layout, which mean nothing in the target file.
     */
    private static final List<String> LAYOUT_TAGS = Arrays.asList(
            ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT,
            ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH,
            ExifInterface.TAG_STRIP_OFFSETS,
            ExifInterface.TAG_STRIP_BYTE_COUNTS);

    private ExifCopier() {
    }

    /**
     * Returns the target JPEG with every EXIF attribute of the source set on it, except the
     * excluded tags.
     */
    public static byte[] copyExifData(byte[] source, byte[] target, List<String> excludedTags) throws IOException {
        ExifInterface sourceExif = new ExifInterface(new ByteArrayInputStream(source));

        // ExifInterface can only save to a file, so the target passes through a temporary one.
        File file = File.createTempFile("exif", ".jpg");
        try {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(target);
            }

            ExifInterface targetExif = new ExifInterface(file.getAbsolutePath());
            for (String tag : TAGS) {
                String value = sourceExif.getAttribute(tag);
                if (value != null && !excludedTags.contains(tag) && !LAYOUT_TAGS.contains(tag)) {
                    targetExif.setAttribute(tag, value);
                }
            }
            targetExif.saveAttributes();

            byte[] result = new byte[(int) file.length()];
            try (DataInputStream inputStream = new DataInputStream(new FileInputStream(file))) {
                inputStream.readFully(result);
            }
            return result;
        } finally {
            file.delete();
        }
    }

    private static List<String> exifTags() {
        List<String> tags = new ArrayList<>();
        for (Field field : ExifInterface.class.getFields()) {
            if (field.getName().startsWith("TAG_") && field.getType() == String.class) {
                try {
                    tags.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // getFields only returns public fields, so this does not happen.
                }
            }
        }
        return tags;
    }
}
