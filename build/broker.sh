#!/usr/bin/env bash
# Starts Debian's rabbitmq-server on this machine (the message broker of MessageService), unless it
# runs already, empties it (the server stand-in starts afresh too, and hands out the same user ids
# again), and adds the user that MessageService logs in with.
set -eu
if ! rabbitmqctl -q status > /dev/null 2>&1; then
    rabbitmq-server -detached
    for i in $(seq 1 60); do rabbitmqctl -q status > /dev/null 2>&1 && break; sleep 1; done
fi
rabbitmqctl -q stop_app && rabbitmqctl -q reset && rabbitmqctl -q start_app
rabbitmqctl -q add_user rabbitmq YOUR_RABBITMQ_PASSWORD > /dev/null 2>&1 || true
rabbitmqctl -q set_permissions -p / rabbitmq '.*' '.*' '.*'
