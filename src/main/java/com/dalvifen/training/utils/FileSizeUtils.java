/*
 * Measures the byte size of a file or of a whole directory tree and converts it to B, KB, MB or
 * GB, rounded to two decimals. getFileSize chooses between a single-file read and a recursive
 * directory walk. It wraps any failure in a RuntimeException and passes the byte total to
 * formatSize. Measuring a path that does not exist creates an empty file there and reports zero.
 */
package com.dalvifen.training.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtils {


    /**
     * 返回unit单位的size值
     *
     * @param filePath 文件路径
     * @param unit     1:B 2:KB 3:MB 4:GB
     */
    public static double getFileSize(String filePath, int unit) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getSingleFileLength(file);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return formatSize(blockSize, unit);
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @param unit 1:B 2:KB 3:MB 4:GB
     */
    private static double formatSize(long size, int unit) {
        // Locale.US forces a dot as the decimal separator so Double.valueOf can parse the text
        // back; 1536 bytes in unit 2 gives 1.5, which formats as 1.50 and returns 1.5.
        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0.0;
        // A unit outside 1 to 4 matches no case and returns 0.0.
        switch (unit) {
            case 1:
                fileSizeLong = Double.valueOf(format.format((double)size));
                break;
            case 2:
                fileSizeLong = Double.valueOf(format.format(size/ 1024.0));
                break;
            case 3:
                fileSizeLong = Double.valueOf(format.format(size/ 1048576.0));
                break;
            case 4:
                fileSizeLong = Double.valueOf(format.format(size/ 1073741824.0));
                break;
        }
        return fileSizeLong;
    }

    /**
     * 获取单张文件的大小，文件不存在时创建空文件
     */
    private static long getSingleFileLength(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(file);
            try {
                // The channel size is the file length in bytes, and finally closes the stream even
                // if reading the size throws.
                size = fis.getChannel().size();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file, so the size returned stays 0.
            file.createNewFile();
        }
        return size;
    }

    /**
     * 获取文件夹大小
     */
    private static long getDirectoryLength(File file) throws Exception{
        long blockSize = 0;
        File[] fileLists = file.listFiles();
        // listFiles returns null for a directory it cannot read; length then throws, and
        // getFileSize rethrows that wrapped.
        int n=fileLists.length;
        for (int i = 0; i < n; i++) {
            if (fileLists[i].isDirectory()) {
                // Subdirectories are summed recursively, so the total covers every nested file.
                blockSize = blockSize + getDirectoryLength(fileLists[i]);
            } else {
                blockSize = blockSize + getSingleFileLength(fileLists[i]);
            }
        }
        return blockSize;
    }

}
