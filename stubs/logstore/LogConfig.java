// Stand-in for a renamed log-store library's config (Logan-style): where the day files live, the
// cipher key/iv, the largest file (MB) and how many days files are kept.
package logstore;

public class LogConfig {

    final String cachePath;
    final String path;
    /**
     * Stored but never applied: lines are written as plain text, unlike Logan, which encrypts its
     * log files with this key and iv.
     */
    final byte[] encryptKey;
    final byte[] encryptIv;
    final long maxFileSize;
    final long retentionDays;

    LogConfig(Builder b) {
        this.cachePath = b.cachePath;
        this.path = b.path;
        this.encryptKey = b.encryptKey;
        this.encryptIv = b.encryptIv;
        this.maxFileSize = b.maxFileSize;
        this.retentionDays = b.retentionDays;
    }

    public static class Builder {
        String cachePath;
        String path;
        byte[] encryptKey;
        byte[] encryptIv;
        long maxFileSize = 10;
        long retentionDays = 7;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey(byte[] encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public Builder setEncryptIv(byte[] encryptIv) {
            this.encryptIv = encryptIv;
            return this;
        }

        public Builder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setRetentionDays(long retentionDays) {
            this.retentionDays = retentionDays;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
