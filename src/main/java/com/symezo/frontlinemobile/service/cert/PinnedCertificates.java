/*
 * Public-key pin strings, each made of the prefix sha256/ followed by a Base64 digest, kept as one
 * array per named group so that more than one pin per group can be listed.
 */
package com.symezo.frontlinemobile.service.cert;

/**
 * Public key pins for pinned certificates
 */
public interface PinnedCertificates {

    String[] aesopCertificates = {
            "sha256/2FujKvRt7qXWyOq9Z+sUr+dOcqRUvnENRzHnvH17bPk="
    };

    String[] frontlineEducationCertificates = {
            "sha256/uhYBH+aL2flSeGFQOwYlMJNWHZfA8ObS5aHJvS3qo38="
    };

    String[] ssFrontlineEducationCertificates = {
            "sha256/4nokbUmIFsD8Ln0eCZ6Umknvv2S91qbOkJl7puuUahU="
    };

    String[] qaCertificates = {
            "sha256/VdaC9Xm3SX7wc3a+cGDsf2g+NC28Ns1qwJQQWFBm7ww="
    };
}
